package com.galvono.core;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

/**
 * The screen of one playlist's songs.
 */
public interface SonglistDetailsView {
    void showSongs(List<MusicEntity> songs);

    void setLoading(boolean isLoading);

    void playAnimation();
}
