/*
 * Checks that BasePlayerActivity.playQueue plays only after overlay permission is granted, and
 * that the resulting song changes appear in the activity's player bar. The test uses the services
 * bound by HostServices.bind and two local songs, a and b. It toggles Robolectric's overlay
 * setting between the two playQueue calls.
 */
package com.galvono.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.galvono.HostServices;
import com.library.musicplay.greendao.MusicEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Playing a list from a screen: the base activity's playQueue asks for the overlay permission
 * first, then the music service plays and its listener reaches the screen's player bar.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayFromScreenTest {
    private BasePlayerActivity main;
    private final List<MusicEntity> songs = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Binding comes first, so HostServices.music is set when the test reads the current song.
        HostServices.bind();
        for (String id : new String[]{"a", "b"}) {
            MusicEntity music = new MusicEntity();
            music.setId(id);
            music.setTitle("Song " + id);
            music.setUrl("/sdcard/Music/" + id + ".mp3");
            music.setIsLocalMusic(true);
            songs.add(music);
        }
        main = Robolectric.buildActivity(BasePlayerActivity.class).setup().get();
    }

    @Test
    public void playQueueNeedsTheOverlayPermissionThenReachesTheServiceAndThePlayerBar() throws Exception {
        // Without the permission, playQueue starts the system overlay-permission screen for a
        // result and plays nothing, so the service has no current song.
        ShadowSettings.setCanDrawOverlays(false);
        main.playQueue(songs, 1);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        assertNull(HostServices.music.getCurrentSong());

        ShadowSettings.setCanDrawOverlays(true);
        // With the permission, the same call plays index 1. Idling the main looper lets the
        // listener's update reach the bar's title.
        main.playQueue(songs, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b", HostServices.music.getCurrentSong().getId());
        assertEquals("Song b", main.playerView.titleText.getText().toString());

        // Next from b, the last of the two songs, wraps to a, and the bar follows after an idle.
        main.playerView.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Song a", main.playerView.titleText.getText().toString());
    }
}
