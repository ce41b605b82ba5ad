package com.galvono.core;

/**
 * Playback states a video player reports.
 */
public enum VideoState {
    UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING
}
