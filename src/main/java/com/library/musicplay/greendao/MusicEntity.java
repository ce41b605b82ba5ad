/*
 * A greenDAO entity whose stored fields are also sent through a Parcel, so a song can pass between
 * screens. The DAO reads and writes the stored fields through the getters and setters. The parcel
 * constructor reads them back in the same order writeToParcel wrote them.
 */
package com.library.musicplay.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvono.core.ContextUrl;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A song: online (id is the video id) or a local file. Rows of one song list share its songListId.
 */
@Entity
public class MusicEntity implements Parcelable {
    /**
     * Row key, separate from the text id, and null until the DAO inserts the row.
     */
    @Id(autoincrement = true)
    private Long _id;
    private String id;
    private String title;
    private String author;
    private String pic;
    private String url;
    /**
     * Stored in a NOT NULL column, so it defaults to 0 rather than null.
     */
    private int is_mv;
    private boolean isLocalMusic;
    private boolean isDownload;
    private boolean startDownload;
    /**
     * Boxed so its column can hold NULL; the DAO's _querySongListEntity_Songs selects rows by this
     * value.
     */
    private Long songListId;

    /** Cover read from url when pic is empty; not stored. */
    private transient ContextUrl audioCover;
    /** Row check state of the multi-select screen; not stored. */
    private transient boolean checked;
    /** Download progress text of the in-progress list; not stored. */
    private transient String progress;

    public MusicEntity() {
    }

    /**
     * Reads must follow writeToParcel field by field. A new field must be added at the same place
     * in both, or every later field reads the wrong bytes.
     */
    protected MusicEntity(Parcel in) {
        // readValue restores a null written by writeValue, which readLong could not do.
        _id = (Long) in.readValue(Long.class.getClassLoader());
        id = in.readString();
        title = in.readString();
        author = in.readString();
        pic = in.readString();
        url = in.readString();
        is_mv = in.readInt();
        // Each boolean travels as one byte, 1 for true and 0 for false.
        isLocalMusic = in.readByte() != 0;
        isDownload = in.readByte() != 0;
        startDownload = in.readByte() != 0;
        songListId = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(_id);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(pic);
        dest.writeString(url);
        dest.writeInt(is_mv);
        dest.writeByte((byte) (isLocalMusic ? 1 : 0));
        dest.writeByte((byte) (isDownload ? 1 : 0));
        dest.writeByte((byte) (startDownload ? 1 : 0));
        // Transient fields are not written, so a copy rebuilt from the Parcel has audioCover null,
        // checked false and progress null.
        dest.writeValue(songListId);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Parcelable needs this static field, and Android uses it to rebuild the object on the
     * receiving side.
     */
    public static final Creator<MusicEntity> CREATOR = new Creator<MusicEntity>() {
        @Override
        public MusicEntity createFromParcel(Parcel in) {
            return new MusicEntity(in);
        }

        @Override
        public MusicEntity[] newArray(int size) {
            return new MusicEntity[size];
        }
    };

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIs_mv() {
        return is_mv;
    }

    public void setIs_mv(int is_mv) {
        this.is_mv = is_mv;
    }

    public boolean getIsLocalMusic() {
        return isLocalMusic;
    }

    public void setIsLocalMusic(boolean isLocalMusic) {
        this.isLocalMusic = isLocalMusic;
    }

    public boolean getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public boolean getStartDownload() {
        return startDownload;
    }

    public void setStartDownload(boolean startDownload) {
        this.startDownload = startDownload;
    }

    public Long getSongListId() {
        return songListId;
    }

    public void setSongListId(Long songListId) {
        this.songListId = songListId;
    }

    public ContextUrl getAudioCover() {
        return audioCover;
    }

    public void setAudioCover(ContextUrl audioCover) {
        this.audioCover = audioCover;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }
}
