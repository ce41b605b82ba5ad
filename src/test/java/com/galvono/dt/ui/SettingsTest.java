/*
 * Covers the settings screen, the feedback form, the sleep timer and the rating popup, each driven
 * through its views while the main looper is run by hand. Any opening of the store page is checked
 * as the data of the next started activity, against the page built from the package name in setUp.
 * The feedback test starts a backend server on BackendServer.PORT and polls until the form
 * finishes. The rating test steps through confirming with no stars, a low rating, a top rating and
 * a cancel.
 */
package com.galvono.dt.ui;

import com.galvono.HostServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.galvono.core.AppContext;
import com.galvono.core.PreferenceUtils;
import com.galvono.dt.ui.dialog.PingjiaPopup;
import com.galvono.stubserver.BackendServer;
import com.library.musicplay.greendao.MusicEntity;
import com.supermusic.free.music.player.online.offline.music.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The settings screen, the sleep timer, the feedback form and the rating popup. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    private String storePage;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every path that opens the store must point at this page, which depends only on the
        // package name.
        storePage = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        HostServices.bind();
    }

    @Test
    public void updateCheckOpensTheStoreOnlyForANewerVersion() {
        ShezhiActivity activity = Robolectric.setupActivity(ShezhiActivity.class);
        assertEquals("V 1.0", activity.binding.durationText.getText().toString());
        // With a latest version code of 2 the tap opens the store page; with 1 it opens nothing
        // and toasts that the version is the latest.
        AppContext.getInstance().getConfig().latestVersionCode = 2;
        activity.binding.bottomLayout.performClick();
        assertEquals(storePage, shadowOf(app).getNextStartedActivity().getDataString());

        AppContext.getInstance().getConfig().latestVersionCode = 1;
        activity.binding.bottomLayout.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.latest_version), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackReachesTheServerAndClosesTheForm() throws Exception {
        BackendServer server = BackendServer.start(BackendServer.PORT);
        try {
            CallActivity activity = Robolectric.setupActivity(CallActivity.class);
            // Sixty-one characters are cut to 60, so the subject input keeps at most 60
            // characters.
            activity.binding.subjectInput.setText("s".repeat(61));
            assertEquals(60, activity.binding.subjectInput.length());
            activity.binding.subjectInput.setText("Hello");
            activity.binding.contentInput.setText("Nice app");
            activity.findViewById(R.id.bar_right).performClick();
            // The server's reply does not arrive through Robolectric's looper. The loop therefore
            // sleeps 20 ms and drains the main looper, for up to 100 rounds, until the form
            // finishes.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The server recorded exactly one body: the subject and the content as JSON.
            assertEquals(List.of("{\"subject\":\"Hello\",\"content\":\"Nice app\"}"), server.feedback);
            assertTrue(activity.isFinishing());
            assertEquals(app.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void sleepTimerPausesPlaybackWhenItRunsOut() throws Exception {
        MusicEntity song = new MusicEntity();
        song.setId("t");
        song.setUrl("/sdcard/Music/t.mp3");
        song.setIsLocalMusic(true);
        HostServices.music.playList(List.of(song), 0);
        DsActivity activity = Robolectric.setupActivity(DsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The timer screen's first content child holds the options; tapping child 1 closes the
        // screen and starts the timer.
        ViewGroup list = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        list.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
        // Fourteen minutes of looper time leave playback running; one more minute, fifteen in all,
        // pauses it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertTrue(HostServices.music.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(HostServices.music.isPlaying());
    }

    @Test
    public void ratingRules() {
        ShezhiActivity activity = Robolectric.setupActivity(ShezhiActivity.class);
        activity.ratingHelper.promptRating(activity);
        PingjiaPopup popup = (PingjiaPopup) ShadowDialog.getLatestDialog();
        // Confirming before any star is chosen keeps the popup open.
        click(popup.findViewById(R.id.a8g));
        assertTrue(popup.isShowing());

        // Three stars close the popup, store RATINGGO and show a toast, and open no store page.
        rate(popup, 3);
        assertFalse(popup.isShowing());
        assertTrue(PreferenceUtils.getBoolean(app, "RATINGGO", false));
        assertEquals(app.getString(R.string.good_toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // With RATINGGO stored, promptRating shows nothing new, so the latest dialog is still the
        // old popup.
        activity.ratingHelper.promptRating(activity);
        assertSame(popup, ShadowDialog.getLatestDialog());

        // The settings' rating item shows it again; five stars open the store page.
        activity.binding.controlsLayout.performClick();
        rate((PingjiaPopup) ShadowDialog.getLatestDialog(), 5);
        assertEquals(storePage, shadowOf(app).getNextStartedActivity().getDataString());

        activity.binding.controlsLayout.performClick();
        PingjiaPopup cancelled = (PingjiaPopup) ShadowDialog.getLatestDialog();
        // Tapping the a8_ view closes the popup without a rating.
        click(cancelled.findViewById(R.id.a8_));
        assertFalse(cancelled.isShowing());
    }

    private static void rate(PingjiaPopup popup, int stars) {
        // Star n is child n - 1 of the star view, so 3 taps the third star.
        popup.mStarView.getChildAt(stars - 1).performClick();
        // One second of looper time lets anything the star tap scheduled run before the confirm
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(popup.findViewById(R.id.a8g));
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
