/*
 * Drives the player screen's download path through its free-download count, which is kept in
 * preferences. setUp starts a local song, sets the config's reward and popup modes and a reward
 * count of 3, and only then builds the activity. Each test calls downloadMusic and then checks the
 * stored count, the activity's download queue and the latest dialog. The count helper reads the
 * same preference key with a default of 20, so a store that was never written reads as 20.
 */
package com.galvono.dt.ui;

import com.galvono.HostServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.galvono.core.DownloadServiceTest.song;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.galvono.core.AppContext;
import com.galvono.core.PreferenceUtils;
import com.galvono.dt.ui.dialog.PingjiaPopup;
import com.galvono.dt.ui.dialog.RewardPopup;
import com.library.musicplay.greendao.MusicEntity;
import com.supermusic.free.music.player.online.offline.music.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import adnetwork.AdNetwork;

/**
 * The free-download count on the player screen: each download spends one, at zero the reward
 * popup offers a rewarded ad, and a granted reward adds the config's reward count and downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadCountTest {
    private BofangActivity activity;

    @Before
    public void setUp() throws Exception {
        HostServices.bind();
        MusicEntity playing = song("local");
        playing.setIsLocalMusic(true);
        playing.setUrl("/sdcard/Music/local.mp3");
        HostServices.music.playList(Collections.singletonList(playing), 0);
        // These config values are written before buildActivity, so the screen holds them from its
        // first lifecycle call on.
        AppContext.getInstance().getConfig().rewardMode = 1;
        AppContext.getInstance().getConfig().popupMode = 1;
        AppContext.getInstance().getConfig().adRewardCount = 3;
        activity = Robolectric.buildActivity(BofangActivity.class).setup().get();
        // Runs the main-looper work queued during setup, so it has finished before any test body
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int count() {
        // With nothing stored the count reads 20, which is where the first test's 19 after one
        // download comes from.
        return PreferenceUtils.getInt(activity, "DOWNLOAD_COUNT", 20);
    }

    @Test
    public void eachDownloadSpendsOneAndTheRatingPopupFollows() throws Exception {
        MusicEntity music = song("aK3x9Lq2TzE");
        activity.downloadMusic(music);
        // One download spends one of the default 20, so the count is 20 - 1 = 19.
        assertEquals(19, count());
        assertTrue(activity.queueService.isDownloading(music));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PingjiaPopup);

        // Once a rating is stored, downloads no longer ask for one.
        PreferenceUtils.put(activity, "RATINGGO", true);
        Dialog rating = ShadowDialog.getLatestDialog();
        activity.downloadMusic(song("bP7mW1sVn0Q"));
        assertEquals(18, count());
        assertSame(rating, ShadowDialog.getLatestDialog());
    }

    @Test
    public void atZeroTheRewardedAdEarnsMoreDownloads() throws Exception {
        // With zero downloads left, the next download must not start by itself.
        PreferenceUtils.putInt(activity, "DOWNLOAD_COUNT", 0);
        MusicEntity music = song("cR2dY8hJk5U");
        activity.downloadMusic(music);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardPopup);
        assertFalse(activity.queueService.isDownloading(music));
        assertEquals(0, count());

        // The viewer watches the ad; the stand-in grants the reward only on the test's call.
        AdNetwork.setAdLoaded(true);
        // With an ad marked as loaded, a tap on the popup's a8g view still does not start the
        // download; only a granted reward does.
        ShadowDialog.getLatestDialog().findViewById(R.id.a8g).performClick();
        assertFalse(activity.queueService.isDownloading(music));
        AdNetwork.grantReward();
        // The count goes from 0, gains the reward count of 3 set in setUp, and loses one to the
        // resumed download, so 0 + 3 - 1 = 2.
        assertEquals(2, count());
        assertTrue(activity.queueService.isDownloading(music));
    }
}
