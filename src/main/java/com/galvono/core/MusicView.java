package com.galvono.core;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

/**
 * A screen showing one of the music lists of MusicRepository.
 */
public interface MusicView {
    void onMusicList(List<MusicEntity> musicList);

    /**
     * The number of songs still downloading.
     */
    void updateCountVisibility(int count);
}
