package com.galvono.core;

import android.os.Parcel;
import android.text.TextUtils;

import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;
import com.library.musicplay.greendao.SongListEntity;
import com.library.musicplay.greendao.SongListEntityDao;

import java.util.Collections;
import java.util.List;

/**
 * The playlists: lists them in their order, adds songs to one, and keeps a new order.
 */
public class SonglistPresenter extends ActivityPresenter<SonglistView> {
    public final DaoSession daoSession;

    public SonglistPresenter(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public void loadSongLists() {
        List<SongListEntity> songLists = daoSession.getSongListEntityDao().queryBuilder()
                .orderAsc(SongListEntityDao.Properties._id).list();
        // Entities are cached by the session: their songs are read again.
        for (SongListEntity songList : songLists) {
            songList.resetSongs();
        }
        view.showSongLists(songLists);
    }

    public void addSongToList(MusicEntity song, SongListEntity songList) {
        addSongsToList(Collections.singletonList(song), songList);
    }

    /**
     * Adds copies of the songs the playlist does not hold yet; an empty cover takes the first
     * song's picture.
     */
    public void addSongsToList(List<MusicEntity> songs, SongListEntity songList) {
        MusicEntityDao dao = daoSession.getMusicEntityDao();
        for (MusicEntity song : songs) {
            if (dao.queryBuilder().where(MusicEntityDao.Properties.Id.eq(song.getId()),
                    MusicEntityDao.Properties.SongListId.eq(songList.get_id())).count() == 0) {
                dao.insert(copyOf(song, songList.get_id()));
            }
        }
        if (TextUtils.isEmpty(songList.getPic()) && !songs.isEmpty()) {
            songList.setPic(songs.get(0).getPic());
            daoSession.getSongListEntityDao().update(songList);
        }
        EventBusHelper.getInstance().post(new MusicRefreshEvent());
        view.onAddSuccess();
    }

    /**
     * Keeps the order of the playlists as given: each is stored again under a new, higher id and
     * its songs follow it.
     */
    public void onSongListsChanged(List<SongListEntity> songLists) {
        SongListEntityDao listDao = daoSession.getSongListEntityDao();
        MusicEntityDao musicDao = daoSession.getMusicEntityDao();
        daoSession.runInTx(() -> {
            for (SongListEntity songList : songLists) {
                Long oldId = songList.get_id();
                listDao.delete(songList);
                songList.set_id(null);
                listDao.insert(songList);
                List<MusicEntity> songs = musicDao.queryBuilder().where(MusicEntityDao.Properties.SongListId.eq(oldId)).list();
                for (MusicEntity song : songs) {
                    song.setSongListId(songList.get_id());
                }
                musicDao.updateInTx(songs);
            }
        });
        EventBusHelper.getInstance().post(new MusicRefreshEvent());
    }

    /**
     * A new row for the song in the playlist.
     */
    public static MusicEntity copyOf(MusicEntity song, Long songListId) {
        Parcel parcel = Parcel.obtain();
        song.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MusicEntity copy = MusicEntity.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.set_id(null);
        copy.setSongListId(songListId);
        copy.setStartDownload(false);
        return copy;
    }
}
