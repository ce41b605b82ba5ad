/*
 * Builds BofangActivity after the shared HostServices binding already has a three-song list loaded
 * and toggled. It then checks that the title and the play and repeat icons follow the service,
 * that a loader for audio covers is registered, and that the queue popup lists and plays the
 * service's songs. Icons are compared by the drawable resource id each ImageView was created from.
 */
package com.galvono.dt.ui;

import com.galvono.HostServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvono.core.ContextUrl;
import com.galvono.core.MusicService;
import com.library.musicplay.greendao.MusicEntity;
import com.supermusic.free.music.player.online.offline.music.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The player screen against the music service, bound the way the base binds it. */
@RunWith(RobolectricTestRunner.class)
public class BofangActivityTest {
    private MusicService binder;
    private BofangActivity activity;

    private static MusicEntity song(String id) {
        MusicEntity music = new MusicEntity();
        music.setId(id);
        music.setTitle("Song " + id);
        music.setUrl("/sdcard/Music/" + id + ".mp3");
        music.setIsLocalMusic(true);
        return music;
    }

    @Before
    public void setUp() throws Exception {
        HostServices.bind();
        binder = HostServices.music;
        // playList starts at a and playOrPause toggles it. The activity is built only afterwards,
        // and the looper is idled, so that it starts from this state.
        binder.playList(Arrays.asList(song("a"), song("b"), song("c")), 0);
        binder.playOrPause();
        activity = Robolectric.buildActivity(BofangActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the resource id Robolectric recorded for the ImageView's drawable. This works only for
     * drawables created from a resource id.
     */
    private int icon(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsSongAndFollowsServiceState() throws Exception {
        assertEquals("Song a", activity.binding.tvSongTitle.getText().toString());
        assertEquals(R.drawable.pb, icon(R.id.mp));
        assertEquals(R.drawable.p8, icon(R.id.m4));
        // Songs without a picture get their cover from the audio (MediaGlideModule's loader).
        assertFalse(Glide.get(activity).getRegistry().getModelLoaders(new ContextUrl(activity, "/sdcard/Music/a.mp3")).isEmpty());

        // mk moves to b, and the title and the mp icon change with no looper idle in between. mv
        // then goes back to a.
        activity.findViewById(R.id.mk).performClick();
        assertEquals("b", binder.getCurrentSong().getId());
        assertEquals("Song b", activity.binding.tvSongTitle.getText().toString());
        assertEquals(R.drawable.p_, icon(R.id.mp));
        activity.findViewById(R.id.mv).performClick();
        assertEquals("a", binder.getCurrentSong().getId());

        // The repeat icon starts as p8. The first m4 click sets repeat mode 1 and icon p6, and a
        // second click changes the icon to p7.
        activity.findViewById(R.id.m4).performClick();
        assertEquals(1, binder.getRepeatMode());
        assertEquals(R.drawable.p6, icon(R.id.m4));
        activity.findViewById(R.id.m4).performClick();
        assertEquals(R.drawable.p7, icon(R.id.m4));
    }

    @Test
    public void queuePopupListsServiceSongsAndATapPlaysOne() throws Exception {
        // mj opens the queue popup, whose adapter holds the service's songs in list order.
        activity.findViewById(R.id.mj).performClick();
        List<String> ids = new ArrayList<>();
        for (MusicEntity music : activity.musicListPopup.adapter.getData()) {
            ids.add(music.getId());
        }
        assertEquals(Arrays.asList("a", "b", "c"), ids);
        // The sheet slides down out of view as it hides, and back up as it shows again.
        View sheet = activity.musicListPopup.getContentView();
        // The looper is idled before dismissing so the show step settles. 200 ms after dismiss,
        // the translation equals the sheet height; 200 ms after reopening, it is back to 0.
        shadowOf(Looper.getMainLooper()).idle();
        activity.musicListPopup.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(sheet.getHeight(), sheet.getTranslationY(), 0);
        activity.findViewById(R.id.mj).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, sheet.getTranslationY(), 0);

        // Overlay permission is granted before the tap. Tapping row 2 plays c and keeps the
        // service's list at three songs.
        ShadowSettings.setCanDrawOverlays(true);
        SousuoActivityTest.row(activity.musicListPopup.mRvList, 2).performClick();
        assertEquals("c", binder.getCurrentSong().getId());
        assertEquals(3, binder.getMusicList().size());
    }
}
