package com.galvono.core;

/**
 * The song the music service has now (null for none) and whether it plays; lists mark its rows.
 */
public class NowPlayingEvent {
    public final String id;
    public final boolean playing;

    public NowPlayingEvent(String id, boolean playing) {
        this.id = id;
        this.playing = playing;
    }

    public String getId() {
        return id;
    }

    public boolean isPlaying() {
        return playing;
    }
}
