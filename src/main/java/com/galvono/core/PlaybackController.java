/*
 * Declares playback state queries, stop, pause and clear controls, and attaching to another
 * controller.
 */
package com.galvono.core;

public interface PlaybackController {

    boolean isLooping();

    boolean isRunning();

    void stopPlayback();

    boolean isPlaying();

    void clear();

    void pause();

    boolean isReady();

    boolean attachTo(PlaybackController controller);
}
