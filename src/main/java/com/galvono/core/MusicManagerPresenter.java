/*
 * Loads the songs of one playlist and hands them to the attached MusicManagerView.
 */
package com.galvono.core;

import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.MusicEntityDao;
import com.library.musicplay.greendao.SongListEntity;

/**
 * The songs the multi-select screen offers when it was given a playlist.
 */
public class MusicManagerPresenter extends ActivityPresenter<MusicManagerView> {
    public final DaoSession daoSession;

    public MusicManagerPresenter(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public void loadSongListMusic(SongListEntity songList) {
        // Runs the query on the calling thread and passes the whole list to the view at once. Rows
        // are matched by the playlist's _id and come lowest _id first.
        view.onMusicList(daoSession.getMusicEntityDao().queryBuilder()
                .where(MusicEntityDao.Properties.SongListId.eq(songList.get_id()))
                .orderAsc(MusicEntityDao.Properties._id).list());
    }
}
