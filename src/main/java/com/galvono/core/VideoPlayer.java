package com.galvono.core;

/**
 * A ready video player; times are in seconds.
 */
public interface VideoPlayer {
    void loadVideo(String videoId, float startSeconds);

    void play();

    void pause();

    void seekTo(float seconds);
}
