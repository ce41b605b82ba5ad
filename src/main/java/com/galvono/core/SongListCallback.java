package com.galvono.core;

import com.library.musicplay.greendao.SongListEntity;

/**
 * What a song-list popup hears from its presenter: the list was saved or deleted.
 */
public interface SongListCallback {
    void onSongListSaved(SongListEntity songList);

    void onSongListDeleted(SongListEntity songList);
}
