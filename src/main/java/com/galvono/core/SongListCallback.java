package com.galvono.core;

import com.library.musicplay.greendao.SongListEntity;

/**
 * What the popup presenter tells a popup about the playlist it saved or deleted.
 */
public interface SongListCallback {
    void onSongListSaved(SongListEntity songList);

    void onSongListDeleted(SongListEntity songList);
}
