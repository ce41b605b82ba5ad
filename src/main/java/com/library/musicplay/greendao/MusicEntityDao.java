/*
 * Maps MusicEntity objects to the eleven-column MUSIC_ENTITY table for greenDAO. bindValues fills
 * insert and update statements, readEntity and readKey rebuild objects from cursor rows, and the
 * key methods let the library set and test the row id. It also serves SongListEntity's songs
 * relation with one cached query that picks rows by SONG_LIST_ID.
 */
package com.library.musicplay.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "MUSIC_ENTITY".
 */
public class MusicEntityDao extends AbstractDao<MusicEntity, Long> {

    public static final String TABLENAME = "MUSIC_ENTITY";

    /**
     * Properties of entity MusicEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give each column's place in the row: the cursor offset is the ordinal and the
         * statement index is the ordinal plus one. For example, SongListId with ordinal 10 is read
         * at offset+10 and bound at index 11.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Author = new Property(3, String.class, "author", false, "AUTHOR");
        public final static Property Pic = new Property(4, String.class, "pic", false, "PIC");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property Is_mv = new Property(6, int.class, "is_mv", false, "IS_MV");
        public final static Property IsLocalMusic = new Property(7, boolean.class, "isLocalMusic", false, "IS_LOCAL_MUSIC");
        public final static Property IsDownload = new Property(8, boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property StartDownload = new Property(9, boolean.class, "startDownload", false, "START_DOWNLOAD");
        public final static Property SongListId = new Property(10, Long.class, "songListId", false, "SONG_LIST_ID");
    }

    /**
     * Built on first use and then reused, guarded by this DAO's monitor.
     */
    private Query<MusicEntity> songListEntity_SongsQuery;

    public MusicEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The int and boolean columns are NOT NULL to match the primitive fields, while the text
        // columns and SONG_LIST_ID may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" TEXT," + // 1: id
                "\"TITLE\" TEXT," + // 2: title
                "\"AUTHOR\" TEXT," + // 3: author
                "\"PIC\" TEXT," + // 4: pic
                "\"URL\" TEXT," + // 5: url
                "\"IS_MV\" INTEGER NOT NULL ," + // 6: is_mv
                "\"IS_LOCAL_MUSIC\" INTEGER NOT NULL ," + // 7: isLocalMusic
                "\"IS_DOWNLOAD\" INTEGER NOT NULL ," + // 8: isDownload
                "\"START_DOWNLOAD\" INTEGER NOT NULL ," + // 9: startDownload
                "\"SONG_LIST_ID\" INTEGER);"); // 10: songListId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MusicEntity entity) {
        // Cleared bindings start as NULL, so a null field just stays unbound, and a null _id lets
        // AUTOINCREMENT choose the key.
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        bindString(stmt, 2, entity.getId());
        bindString(stmt, 3, entity.getTitle());
        bindString(stmt, 4, entity.getAuthor());
        bindString(stmt, 5, entity.getPic());
        bindString(stmt, 6, entity.getUrl());
        // Primitive fields are always bound, booleans as 1 or 0. An entity with isDownload true
        // and startDownload false binds 1 at index 9 and 0 at index 10.
        stmt.bindLong(7, entity.getIs_mv());
        stmt.bindLong(8, entity.getIsLocalMusic() ? 1L : 0L);
        stmt.bindLong(9, entity.getIsDownload() ? 1L : 0L);
        stmt.bindLong(10, entity.getStartDownload() ? 1L : 0L);
        Long songListId = entity.getSongListId();
        if (songListId != null) {
            stmt.bindLong(11, songListId);
        }
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MusicEntity entity) {
        // The SQLiteStatement form goes through a wrapper so both statement types bind the same
        // way.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, giving null when the row has no key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MusicEntity readEntity(Cursor cursor, int offset) {
        MusicEntity entity = new MusicEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MusicEntity entity, int offset) {
        // Nullable columns are checked with isNull first. The NOT NULL columns are read straight,
        // and a boolean becomes true for any nonzero stored value.
        entity.set_id(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIs_mv(cursor.getInt(offset + 6));
        entity.setIsLocalMusic(cursor.getShort(offset + 7) != 0);
        entity.setIsDownload(cursor.getShort(offset + 8) != 0);
        entity.setStartDownload(cursor.getShort(offset + 9) != 0);
        entity.setSongListId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(MusicEntity entity, long rowId) {
        // Writes the row id into the entity so hasKey is true afterwards and later saves update
        // this row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MusicEntity entity) {
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(MusicEntity entity) {
        // Decides between insert and update in greenDAO's save.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "songs" to-many relationship of SongListEntity. */
    public List<MusicEntity> _querySongListEntity_Songs(Long songListId) {
        // The lock only guards the one-time build; the parameter is set on a per-thread copy
        // outside it.
        synchronized (this) {
            if (songListEntity_SongsQuery == null) {
                QueryBuilder<MusicEntity> queryBuilder = queryBuilder();
                // null holds the place of the single parameter, and every call overwrites it.
                queryBuilder.where(Properties.SongListId.eq(null));
                songListEntity_SongsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy, so calls from two threads cannot
        // overwrite each other's parameter.
        Query<MusicEntity> query = songListEntity_SongsQuery.forCurrentThread();
        query.setParameter(0, songListId);
        // Returns the MUSIC_ENTITY rows whose SONG_LIST_ID equals songListId.
        return query.list();
    }
}
