package com.galvono.core;

import com.library.musicplay.greendao.SongListEntity;

import java.util.List;

/**
 * A screen showing the playlists.
 */
public interface SonglistView {
    void showSongLists(List<SongListEntity> songLists);

    /**
     * The song or songs were added to the tapped playlist.
     */
    void onAddSuccess();
}
