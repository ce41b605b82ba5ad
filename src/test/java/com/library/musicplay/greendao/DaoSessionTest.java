package com.library.musicplay.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The song rows' columns as the database keeps them; the screens read them through the
 * session's cache, so a column read at the wrong place shows only here.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {
    @Test
    public void savesAndReadsSongBack() {
        DaoSession session = new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "music.db")
                .getWritableDb()).newSession();
        MusicEntity music = new MusicEntity();
        music.setId("v1");
        music.setTitle("First");
        music.setIs_mv(1);
        music.setIsDownload(true);
        music.setSongListId(3L);
        session.getMusicEntityDao().insert(music);
        // A new session has no cached entities, so this reads the row from the database.
        MusicEntity read = new DaoMaster(session.getDatabase()).newSession().getMusicEntityDao().queryBuilder()
                .where(MusicEntityDao.Properties.Id.eq("v1")).unique();
        assertEquals("First", read.getTitle());
        assertEquals(1, read.getIs_mv());
        assertTrue(read.getIsDownload());
        assertEquals(Long.valueOf(3), read.getSongListId());
    }
}
