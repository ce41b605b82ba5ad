/*
 * Supplies do-nothing bodies for ExoPlayer's AnalyticsListener callbacks as public static methods.
 * Each takes the listener as its first argument, followed by that callback's own parameters. Every
 * body is empty: it reads no argument, keeps no state, returns nothing and throws nothing, so a
 * call only returns. Deprecated overloads come first and current callbacks follow in alphabetical
 * order. Several names appear twice with different parameter lists, so the argument types a caller
 * passes decide which empty body runs. No method calls another, shares state or relies on call
 * order.
 */
package com.galvono.core;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.IOException;
import java.util.List;

// Empty default bodies for the AnalyticsListener callbacks.
public final class AnalyticsListenerDefaults {
    /**
     * Older overload with a single long after the decoder name. It does not forward to the
     * two-long overload further down, so each overload's callers reach only its own empty body.
     */
    @Deprecated
    public static void $default$onAudioDecoderInitialized(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String str, long j) {
    }

    /**
     * Takes only the Format, unlike the later overload that also receives a
     * DecoderReuseEvaluation. The argument is never read, so a null Format passes without error.
     */
    @Deprecated
    public static void $default$onAudioInputFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format format) {
    }

    /**
     * Takes a raw List rather than a CueGroup. Since no element is accessed, neither the list's
     * contents nor their type is ever checked.
     */
    @Deprecated
    public static void $default$onCues(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, List list) {
    }

    /**
     * The four deprecated decoder callbacks here each take an int before their other arguments,
     * where the current methods below are split into audio and video variants. The int is never
     * read.
     */
    @Deprecated
    public static void $default$onDecoderDisabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int i, DecoderCounters decoderCounters) {
    }

    @Deprecated
    public static void $default$onDecoderEnabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int i, DecoderCounters decoderCounters) {
    }

    /**
     * Takes a String and a long in one call, where the current API has separate audio and video
     * initialization overloads with an extra long.
     */
    @Deprecated
    public static void $default$onDecoderInitialized(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int i, String str, long j) {
    }

    @Deprecated
    public static void $default$onDecoderInputFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int i, Format format) {
    }

    /**
     * Overload without the int that the newer onDrmSessionAcquired below receives.
     */
    @Deprecated
    public static void $default$onDrmSessionAcquired(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    /**
     * Separate from onIsLoadingChanged further down. The two share no code, so a call to one never
     * reaches the other.
     */
    @Deprecated
    public static void $default$onLoadingChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean z) {
    }

    /**
     * Receives a boolean and an int together, where the current callbacks split these into
     * onPlayWhenReadyChanged and onPlaybackStateChanged. Both values are discarded.
     */
    @Deprecated
    public static void $default$onPlayerStateChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean z, int i) {
    }

    /**
     * Only an int here, versus the later overload that also receives the old and new
     * Player.PositionInfo.
     */
    @Deprecated
    public static void $default$onPositionDiscontinuity(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int i) {
    }

    /**
     * onSeekProcessed and onSeekStarted have no non-deprecated counterpart in this class. Both
     * bodies are empty, so a seek reported through them has no effect here.
     */
    @Deprecated
    public static void $default$onSeekProcessed(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    @Deprecated
    public static void $default$onSeekStarted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    /**
     * Video twin of the single-long audio overload above. It is kept apart from the two-long video
     * overload near the end.
     */
    @Deprecated
    public static void $default$onVideoDecoderInitialized(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String str, long j) {
    }

    @Deprecated
    public static void $default$onVideoInputFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format format) {
    }

    /**
     * Receives three ints and a float as separate values, while the overload near the end takes
     * one VideoSize object instead.
     */
    @Deprecated
    public static void $default$onVideoSizeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int i, int i2, int i3, float f) {
    }

    /**
     * The current callbacks start here. The AudioAttributes object is not stored, so this class
     * keeps no reference to it after the call.
     */
    public static void $default$onAudioAttributesChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, AudioAttributes audioAttributes) {
    }

    /**
     * The exception is neither rethrown nor logged. The same holds for every Exception-taking
     * method in this class, including the load, DRM, player and video error callbacks.
     */
    public static void $default$onAudioCodecError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception exc) {
    }

    /**
     * Two-long overload of audio decoder initialization. It shares its name, but no body, with the
     * deprecated single-long form above.
     */
    public static void $default$onAudioDecoderInitialized(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String str, long j, long j2) {
    }

    public static void $default$onAudioDecoderReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String str) {
    }

    public static void $default$onAudioDisabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
    }

    public static void $default$onAudioEnabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
    }

    public static void $default$onAudioInputFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, @Nullable Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    public static void $default$onAudioPositionAdvancing(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long j) {
    }

    public static void $default$onAudioSessionIdChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int i) {
    }

    public static void $default$onAudioSinkError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception exc) {
    }

    /**
     * Three numeric arguments arrive and none is range-checked, so zero or negative values are
     * accepted the same as any other.
     */
    public static void $default$onAudioUnderrun(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int i, long j, long j2) {
    }

    public static void $default$onAvailableCommandsChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Player.Commands commands) {
    }

    public static void $default$onBandwidthEstimate(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int i, long j, long j2) {
    }

    /**
     * CueGroup overload of onCues. A call with a raw List resolves to the deprecated method at the
     * top instead.
     */
    public static void $default$onCues(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, CueGroup cueGroup) {
    }

    public static void $default$onDeviceInfoChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DeviceInfo deviceInfo) {
    }

    public static void $default$onDeviceVolumeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int i, boolean z) {
    }

    public static void $default$onDownstreamFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
    }

    public static void $default$onDrmKeysLoaded(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void $default$onDrmKeysRemoved(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void $default$onDrmKeysRestored(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void $default$onDrmSessionAcquired(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int i) {
    }

    public static void $default$onDrmSessionManagerError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception exc) {
    }

    public static void $default$onDrmSessionReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void $default$onDroppedVideoFrames(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int i, long j) {
    }

    /**
     * The only method here whose second parameter is the Player, followed by an Events set, rather
     * than an EventTime.
     */
    public static void $default$onEvents(AnalyticsListener listener, Player player, AnalyticsListener.Events events) {
    }

    public static void $default$onIsLoadingChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean z) {
    }

    public static void $default$onIsPlayingChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean z) {
    }

    public static void $default$onLoadCanceled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    public static void $default$onLoadCompleted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    /**
     * Besides the load info and media data, it receives an IOException and a boolean. The
     * exception is dropped here, not rethrown.
     */
    public static void $default$onLoadError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException iOException, boolean z) {
    }

    public static void $default$onLoadStarted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    public static void $default$onMaxSeekToPreviousPositionChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long j) {
    }

    public static void $default$onMediaItemTransition(AnalyticsListener listener, @Nullable AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int i) {
    }

    public static void $default$onMediaMetadataChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {
    }

    public static void $default$onMetadata(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Metadata metadata) {
    }

    public static void $default$onPlayWhenReadyChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean z, int i) {
    }

    public static void $default$onPlaybackParametersChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {
    }

    public static void $default$onPlaybackStateChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int i) {
    }

    public static void $default$onPlaybackSuppressionReasonChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int i) {
    }

    /**
     * onPlayerError and onPlayerErrorChanged are distinct methods with identical empty bodies.
     * Neither calls the other.
     */
    public static void $default$onPlayerError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, PlaybackException playbackException) {
    }

    public static void $default$onPlayerErrorChanged(AnalyticsListener listener, @Nullable AnalyticsListener.EventTime eventTime, PlaybackException playbackException) {
    }

    public static void $default$onPlayerReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void $default$onPlaylistMetadataChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {
    }

    /**
     * Receives the old and new Player.PositionInfo plus an int. Neither position object is read.
     */
    public static void $default$onPositionDiscontinuity(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
    }

    /**
     * The first value is a plain Object, so an argument of any type is accepted. Nothing casts or
     * inspects it.
     */
    public static void $default$onRenderedFirstFrame(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Object obj, long j) {
    }

    public static void $default$onRepeatModeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int i) {
    }

    public static void $default$onSeekBackIncrementChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long j) {
    }

    public static void $default$onSeekForwardIncrementChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long j) {
    }

    public static void $default$onShuffleModeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean z) {
    }

    public static void $default$onSkipSilenceEnabledChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean z) {
    }

    public static void $default$onSurfaceSizeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int i, int i2) {
    }

    /**
     * Receives only an int, not the timeline itself, and discards it.
     */
    public static void $default$onTimelineChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int i) {
    }

    public static void $default$onTrackSelectionParametersChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, TrackSelectionParameters trackSelectionParameters) {
    }

    public static void $default$onTracksChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Tracks tracks) {
    }

    public static void $default$onUpstreamDiscarded(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
    }

    public static void $default$onVideoCodecError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception exc) {
    }

    /**
     * Two-long overload of video decoder initialization, separate from the single-long deprecated
     * form.
     */
    public static void $default$onVideoDecoderInitialized(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String str, long j, long j2) {
    }

    public static void $default$onVideoDecoderReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String str) {
    }

    public static void $default$onVideoDisabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
    }

    public static void $default$onVideoEnabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
    }

    public static void $default$onVideoFrameProcessingOffset(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long j, int i) {
    }

    public static void $default$onVideoInputFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, @Nullable Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    /**
     * Newer video size callback that takes a single VideoSize instead of the separate numbers of
     * the deprecated overload.
     */
    public static void $default$onVideoSizeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
    }

    /**
     * A float of any value, including NaN or a negative number, is accepted because nothing reads
     * it.
     */
    public static void $default$onVolumeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, float f) {
    }
}
