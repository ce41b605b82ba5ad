/*
 * Maps SongListEntity objects to the SONG_LIST_ENTITY table for greenDAO. createTable and
 * dropTable manage the schema, bindValues writes an entity's fields into statement slots 1 to 4
 * and readEntity reads them back from cursor columns offset to offset + 3, both in the order of
 * Properties. After an insert, updateKeyAfterInsert copies the new row id into _id, and
 * attachEntity gives each attached entity the DaoSession that its getSongs needs.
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

/**
 * DAO for table "SONG_LIST_ENTITY".
 */
public class SongListEntityDao extends AbstractDao<SongListEntity, Long> {

    public static final String TABLENAME = "SONG_LIST_ENTITY";

    /**
     * Properties of entity SongListEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 3 must match the column order in createTable, the bind slots (ordinal
         * + 1) and the readEntity offsets (offset + ordinal).
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Pic = new Property(2, String.class, "pic", false, "PIC");
        public final static Property Pic_uri = new Property(3, String.class, "pic_uri", false, "PIC_URI");
    }

    /**
     * Kept here as well as passed to super, because attachEntity hands it to each entity.
     */
    private final DaoSession daoSession;

    public SongListEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so running
        // it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With SQLite's AUTOINCREMENT, ids of deleted rows are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"SONG_LIST_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"NAME\" TEXT," + // 1: name
                "\"PIC\" TEXT," + // 2: pic
                "\"PIC_URI\" TEXT);"); // 3: pic_uri
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SONG_LIST_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SongListEntity entity) {
        // The statement is reused, and null fields are skipped below. Clearing first makes a
        // skipped slot bind NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long _id = entity.get_id();
        // A null _id leaves slot 1 NULL, so SQLite picks the row id on insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(3, pic);
        }
        String pic_uri = entity.getPic_uri();
        if (pic_uri != null) {
            stmt.bindString(4, pic_uri);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SongListEntity entity) {
        // Wraps the raw SQLiteStatement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(SongListEntity entity) {
        super.attachEntity(entity);
        // Without this, getSongs on the entity throws DaoException because it has no session to
        // query MusicEntityDao.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SongListEntity readEntity(Cursor cursor, int offset) {
        SongListEntity entity = new SongListEntity();
        // The offset lets the columns start anywhere in the row: with offset 4, _id is read from
        // column 4 and name from column 5.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SongListEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPic(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPic_uri(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(SongListEntity entity, long rowId) {
        // An entity inserted with a null _id carries its generated id afterwards.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SongListEntity entity) {
        // A null entity gives a null key.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(SongListEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
