package com.library.musicplay.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvono.core.ContextUrl;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

import java.util.List;

/**
 * A playlist. Its songs are the MusicEntity rows whose songListId is this list's _id.
 */
@Entity
public class SongListEntity implements Parcelable {
    @Id(autoincrement = true)
    private Long _id;
    private String name;
    private String pic;
    private String pic_uri;

    @ToMany(referencedJoinProperty = "songListId")
    private List<MusicEntity> songs;

    /** Cover read from pic_uri; not stored. */
    private transient ContextUrl audioCover;

    /** Set when the entity is loaded through a DAO; songs are resolved through it. */
    private transient DaoSession daoSession;

    public SongListEntity() {
    }

    protected SongListEntity(Parcel in) {
        _id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        pic = in.readString();
        pic_uri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(_id);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeString(pic_uri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SongListEntity> CREATOR = new Creator<SongListEntity>() {
        @Override
        public SongListEntity createFromParcel(Parcel in) {
            return new SongListEntity(in);
        }

        @Override
        public SongListEntity[] newArray(int size) {
            return new SongListEntity[size];
        }
    };

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic_uri() {
        return pic_uri;
    }

    public void setPic_uri(String pic_uri) {
        this.pic_uri = pic_uri;
    }

    public ContextUrl getAudioCover() {
        return audioCover;
    }

    public void setAudioCover(ContextUrl audioCover) {
        this.audioCover = audioCover;
    }

    /**
     * To-many relationship, resolved on first access and then kept (see resetSongs). A list read
     * from an intent is detached: load it through SongListEntityDao first.
     */
    public List<MusicEntity> getSongs() {
        if (songs == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<MusicEntity> songsNew = daoSession.getMusicEntityDao()._querySongListEntity_Songs(_id);
            synchronized (this) {
                if (songs == null) {
                    songs = songsNew;
                }
            }
        }
        return songs;
    }

    /** Resets the to-many relationship, making the next getSongs() read the database. */
    public synchronized void resetSongs() {
        songs = null;
    }

    /** Called by the DAO when it attaches the entity. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
