package com.galvono.core;

import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;

/**
 * What the app knows about a song: from the database (downloaded, in a playlist) and from the
 * song itself (has a video).
 */
public class MediaRepository {
    public final ApiClient apiClient;

    public MediaRepository(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public MusicEntityDao getDao() {
        return AppContext.getInstance().getDaoSession().getMusicEntityDao();
    }

    /**
     * A song counts as downloaded when it says so or a stored copy of it does.
     */
    public boolean isDownloaded(MusicEntity music) {
        if (music == null) {
            return false;
        }
        return music.getIsDownload() || getDao().queryBuilder()
                .where(MusicEntityDao.Properties.Id.eq(music.getId()), MusicEntityDao.Properties.IsDownload.eq(true))
                .count() > 0;
    }

    /**
     * A song is liked when it is kept in one of the playlists.
     */
    public boolean isLiked(MusicEntity music) {
        return music != null && getDao().queryBuilder()
                .where(MusicEntityDao.Properties.Id.eq(music.getId()), MusicEntityDao.Properties.SongListId.isNotNull())
                .count() > 0;
    }

    /**
     * True when the floating player hides its mv button: the song is no online video to open.
     */
    public boolean hasNoMv(MusicEntity music) {
        return music == null || music.getIsLocalMusic() || music.getIs_mv() != 1;
    }
}
