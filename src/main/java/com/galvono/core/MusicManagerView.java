package com.galvono.core;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

/**
 * The multi-select screen over a list of songs.
 */
public interface MusicManagerView {
    void onMusicList(List<MusicEntity> musicList);
}
