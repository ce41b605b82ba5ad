/*
 * Saves a playlist name through the greenDAO song-list DAO, then posts a MusicRefreshEvent on the
 * event bus and hands the saved entity back to the view. Creating inserts a new entity, while
 * updating renames an existing one and writes it back, so both paths end with the same event and
 * callback.
 */
package com.galvono.core;

import com.library.musicplay.greendao.SongListEntity;

/**
 * The presenter of the song-list popups: creates and renames playlists and reports to their
 * SongListCallback.
 */
public class PopupPresenter extends BasePopupPresenter<SongListCallback> {
    public void createSongList(String name) {
        SongListEntity songList = new SongListEntity();
        songList.setName(name);
        AppContext.getInstance().getDaoSession().getSongListEntityDao().insert(songList);
        EventBusHelper.getInstance().post(new MusicRefreshEvent());
        view.onSongListSaved(songList);
    }

    public void updateSongList(SongListEntity songList, String name) {
        songList.setName(name);
        AppContext.getInstance().getDaoSession().getSongListEntityDao().update(songList);
        EventBusHelper.getInstance().post(new MusicRefreshEvent());
        view.onSongListSaved(songList);
    }
}
