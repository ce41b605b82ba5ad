package com.galvono.core;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.galvono.MyApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import adnetwork.AdNetwork;

/** MyApp's resume ad, through its lifecycle listener and AdManager. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    @After
    public void tearDown() {
        AdNetwork.setAdLoaded(false);
    }

    @Test
    public void resumeAdShowsOnlyAfterTheInterval() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        AdNetwork.setAdLoaded(true);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        View content = controller.get().findViewById(android.R.id.content);
        // The first resume comes long after any pause: the ad shows, and a tap closes it.
        assertSame(content, app.adContainer.getParent());
        app.adContainer.performClick();
        assertNull(app.adContainer.getParent());

        // Back within the interval (0 in the settings gives 15 s): no ad.
        controller.pause().resume();
        assertNull(app.adContainer.getParent());

        controller.pause();
        app.lastPauseTime -= 15_001;
        controller.resume();
        assertSame(content, app.adContainer.getParent());
    }
}
