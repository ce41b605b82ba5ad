/*
 * Stored as one HISTORY_ENTITY row that holds only a text value and its row key.
 */
package com.library.musicplay.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A search history entry; data is the searched text.
 */
@Entity
public class HistoryEntity {
    /**
     * Null until the first insert, when SQLite assigns a key and the DAO writes it back.
     */
    @Id(autoincrement = true)
    private Long _id;
    private String data;

    public HistoryEntity() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
