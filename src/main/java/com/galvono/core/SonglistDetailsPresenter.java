package com.galvono.core;

import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;
import com.library.musicplay.greendao.SongListEntity;

import java.util.List;

/**
 * The songs of one playlist, in their order; the screen's animation plays once they show.
 */
public class SonglistDetailsPresenter extends ActivityPresenter<SonglistDetailsView> {
    public final DaoSession daoSession;

    public SonglistDetailsPresenter(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public void loadSongs(SongListEntity songList) {
        view.setLoading(true);
        view.showSongs(daoSession.getMusicEntityDao().queryBuilder()
                .where(MusicEntityDao.Properties.SongListId.eq(songList.get_id()))
                .orderAsc(MusicEntityDao.Properties._id).list());
        view.setLoading(false);
        view.playAnimation();
    }

    /**
     * Keeps the order of the songs as given: their rows are stored again under new, higher ids.
     */
    public void onSongsReordered(List<MusicEntity> songs, SongListEntity songList) {
        MusicEntityDao dao = daoSession.getMusicEntityDao();
        daoSession.runInTx(() -> {
            dao.deleteInTx(songs);
            for (MusicEntity song : songs) {
                song.set_id(null);
                song.setSongListId(songList.get_id());
            }
            dao.insertInTx(songs);
        });
        EventBusHelper.getInstance().post(new MusicRefreshEvent());
    }
}
