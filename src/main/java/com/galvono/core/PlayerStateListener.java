package com.galvono.core;

/**
 * Player events with empty defaults; times are in seconds.
 */
public abstract class PlayerStateListener {
    public void onReady(VideoPlayer player) {
    }

    public void onStateChanged(VideoPlayer player, VideoState state) {
    }

    public void onError(VideoPlayer player, VideoError error) {
    }

    public void onCurrentSecond(VideoPlayer player, float second) {
    }

    public void onVideoDuration(VideoPlayer player, float duration) {
    }
}
