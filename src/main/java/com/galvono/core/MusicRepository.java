package com.galvono.core;

import android.content.ContentUris;
import android.database.Cursor;
import android.provider.MediaStore;

import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the music lists: downloaded, downloading and recently played songs from the database,
 * local music from the device's media store. Rows of a playlist are not in these lists.
 */
public class MusicRepository extends ActivityPresenter<MusicView> {
    public final DaoSession daoSession;

    public MusicRepository(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public QueryBuilder<MusicEntity> query() {
        return daoSession.getMusicEntityDao().queryBuilder().where(MusicEntityDao.Properties.SongListId.isNull());
    }

    public QueryBuilder<MusicEntity> downloading() {
        return query().where(MusicEntityDao.Properties.StartDownload.eq(true), MusicEntityDao.Properties.IsDownload.eq(false));
    }

    public void loadDownloadingCount() {
        view.updateCountVisibility((int) downloading().count());
    }

    /**
     * The downloaded songs, or with false the songs still downloading; the newest first.
     */
    public void loadDownloadList(boolean downloaded) {
        QueryBuilder<MusicEntity> builder = downloaded ? query().where(MusicEntityDao.Properties.IsDownload.eq(true)) : downloading();
        view.onMusicList(builder.orderDesc(MusicEntityDao.Properties._id).list());
    }

    /**
     * The songs the music service kept as played, the last played first.
     */
    public void loadRecent() {
        view.onMusicList(query().where(MusicEntityDao.Properties.IsDownload.eq(false),
                MusicEntityDao.Properties.StartDownload.eq(false)).orderDesc(MusicEntityDao.Properties._id).list());
    }

    /**
     * The music files of the media store, by title; each plays from its content uri.
     */
    public void loadLocalMusic() {
        List<MusicEntity> songs = new ArrayList<>();
        Cursor cursor = AppContext.getInstance().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MusicEntity music = new MusicEntity();
                music.setId(cursor.getString(0));
                music.setTitle(cursor.getString(1));
                music.setAuthor(cursor.getString(2));
                music.setUrl(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)).toString());
                music.setIsLocalMusic(true);
                songs.add(music);
            }
            cursor.close();
        }
        view.onMusicList(songs);
    }
}
