package com.galvono.core;

/**
 * Told when the player view enters or leaves fullscreen.
 */
public interface FullscreenChangeListener {
    void onEnterFullscreen();

    void onExitFullscreen();
}
