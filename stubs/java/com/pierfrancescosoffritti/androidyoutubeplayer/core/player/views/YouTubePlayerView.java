// Stands in for the YouTube player view of com.pierfrancescosoffritti.androidyoutubeplayer, which
// needs YouTube and a browser: it "plays" a video id, reporting ready, state, seconds and duration
// to the listener as the player does. Only the members the app calls (keeping its names).
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.galvono.core.FullscreenChangeListener;
import com.galvono.core.PlayerOptions;
import com.galvono.core.PlayerStateListener;
import com.galvono.core.VideoError;
import com.galvono.core.VideoPlayer;
import com.galvono.core.VideoState;

public class YouTubePlayerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerStateListener listener;
    private FullscreenChangeListener fullscreenListener;
    private boolean fullscreen;
    private View customUi;
    private final Player player = new Player();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The player is ready once the main looper runs. */
    public void initialize(PlayerStateListener listener, PlayerOptions options) {
        this.listener = listener;
        handler.post(() -> listener.onReady(player));
    }

    public void addFullScreenListener(FullscreenChangeListener listener) {
        fullscreenListener = listener;
    }

    public void enterFullScreen() {
        if (!fullscreen) {
            fullscreen = true;
            if (fullscreenListener != null) {
                fullscreenListener.onEnterFullscreen();
            }
        }
    }

    public void exitFullScreen() {
        if (fullscreen) {
            fullscreen = false;
            if (fullscreenListener != null) {
                fullscreenListener.onExitFullscreen();
            }
        }
    }

    public boolean isFullScreen() {
        return fullscreen;
    }

    public void setCustomPlayerUi(View view) {
        if (customUi != null) {
            removeView(customUi);
        }
        customUi = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** A video's length in seconds: fixed per id, 120 to 299. */
    static int lengthOf(String videoId) {
        return 120 + Math.abs(videoId.hashCode() % 180);
    }

    private class Player implements VideoPlayer {
        private int second;
        private int duration;
        private boolean playing;
        private final Runnable tick = this::tick;

        @Override
        public void loadVideo(String videoId, float startSeconds) {
            stopTicking();
            playing = false;
            // A YouTube id has 11 characters; others are not found.
            if (videoId == null || videoId.length() != 11) {
                duration = 0;
                listener.onStateChanged(this, VideoState.UNSTARTED);
                listener.onError(this, VideoError.VIDEO_NOT_FOUND);
                return;
            }
            // The library reports the video's real duration from YouTube, but here the duration is
            // made up from the id's hash, so an id gets the same length every time it loads.
            duration = lengthOf(videoId);
            second = Math.min((int) startSeconds, duration);
            listener.onStateChanged(this, VideoState.UNSTARTED);
            listener.onVideoDuration(this, duration);
            play();
        }

        @Override
        public void play() {
            if (duration == 0 || playing) {
                return;
            }
            playing = true;
            listener.onStateChanged(this, VideoState.PLAYING);
            handler.postDelayed(tick, 1000);
        }

        @Override
        public void pause() {
            if (!playing) {
                return;
            }
            playing = false;
            stopTicking();
            listener.onStateChanged(this, VideoState.PAUSED);
        }

        @Override
        public void seekTo(float seconds) {
            if (duration == 0) {
                return;
            }
            second = Math.max(0, Math.min((int) seconds, duration));
            listener.onCurrentSecond(this, second);
        }

        private void tick() {
            second++;
            listener.onCurrentSecond(this, second);
            if (second >= duration) {
                playing = false;
                listener.onStateChanged(this, VideoState.ENDED);
            } else {
                handler.postDelayed(tick, 1000);
            }
        }

        private void stopTicking() {
            handler.removeCallbacks(tick);
        }
    }
}
