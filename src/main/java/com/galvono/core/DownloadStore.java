package com.galvono.core;

import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;

/**
 * The downloads kept in the database: one row a song, outside the playlists, marked started
 * while its download runs and downloaded once its file is complete.
 */
public class DownloadStore {
    public MusicEntityDao getDao() {
        return AppContext.getInstance().getDaoSession().getMusicEntityDao();
    }

    /**
     * The song's download row, or null.
     */
    public MusicEntity findDownload(MusicEntity music) {
        QueryBuilder<MusicEntity> query = getDao().queryBuilder();
        return query.where(MusicEntityDao.Properties.Id.eq(music.getId()), MusicEntityDao.Properties.SongListId.isNull(),
                query.or(MusicEntityDao.Properties.StartDownload.eq(true), MusicEntityDao.Properties.IsDownload.eq(true)))
                .limit(1).unique();
    }

    /**
     * Keeps the song's download row as started; finished marks it downloaded, with its file as
     * url, and the lists reload.
     */
    public void updateDownload(MusicEntity music, boolean finished) {
        MusicEntity row = findDownload(music);
        if (row == null) {
            row = new MusicEntity();
            row.setId(music.getId());
            row.setTitle(music.getTitle());
            row.setAuthor(music.getAuthor());
            row.setPic(music.getPic());
            row.setUrl(music.getUrl());
            row.setIs_mv(music.getIs_mv());
        }
        if (finished) {
            row.setUrl(new File(FilePaths.DOWNLOAD_DIR, music.getId()).getPath());
        }
        row.setStartDownload(!finished);
        row.setIsDownload(finished);
        getDao().insertOrReplace(row);
        if (finished) {
            EventBusHelper.getInstance().post(new DownloadFinishedEvent());
        }
    }

    /**
     * Forgets the song's download: its row and its file.
     */
    public void deleteDownload(MusicEntity music) {
        MusicEntity row = findDownload(music);
        if (row != null) {
            getDao().delete(row);
        }
        new File(FilePaths.DOWNLOAD_DIR, music.getId()).delete();
    }
}
