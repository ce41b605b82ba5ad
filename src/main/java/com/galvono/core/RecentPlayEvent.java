package com.galvono.core;

import com.library.musicplay.greendao.MusicEntity;

/**
 * Posted when a song starts playing and has been kept as recently played.
 */
public class RecentPlayEvent {
    public final MusicEntity music;

    public RecentPlayEvent(MusicEntity music) {
        this.music = music;
    }
}
