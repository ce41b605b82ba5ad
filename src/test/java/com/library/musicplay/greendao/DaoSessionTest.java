package com.library.musicplay.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {
    private DaoSession session;

    @Before
    public void open() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "music.db");
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    private static MusicEntity song(String id, String title) {
        MusicEntity music = new MusicEntity();
        music.setId(id);
        music.setTitle(title);
        music.setIs_mv(1);
        return music;
    }

    @Test
    public void savesAndReadsSongBack() {
        MusicEntity music = song("v1", "First");
        music.setIsDownload(true);
        session.getMusicEntityDao().insert(music);
        // A new session has no cached entities, so this reads the row from the database.
        List<MusicEntity> read = new DaoMaster(session.getDatabase()).newSession().getMusicEntityDao().queryBuilder()
                .where(MusicEntityDao.Properties.Id.eq("v1")).list();
        assertEquals(1, read.size());
        assertEquals("First", read.get(0).getTitle());
        assertEquals(1, read.get(0).getIs_mv());
        assertTrue(read.get(0).getIsDownload());
    }

    @Test
    public void songListHoldsItsSongs() {
        SongListEntity list = new SongListEntity();
        list.setName("Mine");
        session.getSongListEntityDao().insert(list);
        MusicEntity music = song("v2", "Second");
        music.setSongListId(list.get_id());
        session.getMusicEntityDao().insert(music);
        session.getMusicEntityDao().insert(song("v3", "Elsewhere"));

        // As SonglistDetailsActivity gets it: through an intent, then re-read by _id.
        Intent intent = new Intent().putExtra("INTENT_KEY", list);
        SongListEntity passed = intent.getParcelableExtra("INTENT_KEY");
        SongListEntity loaded = session.getSongListEntityDao().queryBuilder()
                .where(SongListEntityDao.Properties._id.eq(passed.get_id())).list().get(0);
        assertEquals("Mine", loaded.getName());
        assertEquals(1, loaded.getSongs().size());
        assertEquals("v2", loaded.getSongs().get(0).getId());
    }

    @Test
    public void songPassesThroughIntent() {
        Intent intent = new Intent().putExtra("INTENT_KEY", song("v4", "Fourth"));
        MusicEntity music = intent.getParcelableExtra("INTENT_KEY");
        assertEquals("v4", music.getId());
        assertEquals("Fourth", music.getTitle());
        assertEquals(1, music.getIs_mv());
    }
}
