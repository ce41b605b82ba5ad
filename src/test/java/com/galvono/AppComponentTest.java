/*
 * Runs on Robolectric against the real MyApp. Checks that objects provided by the app's component
 * are the same instances injected into the app's fields, and that scheduling the ad refresh twice
 * leaves one refresh, timed from the later call.
 */
package com.galvono;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvono.core.AppComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppComponentTest {

    @Test
    public void componentBuildsAndInjectsTheApp() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        AppComponent component = app.getAppComponent();
        assertNotNull(app.daoSession);
        // assertSame, not assertEquals: the component and the app must share one instance.
        assertSame(component.getDaoSession(), app.daoSession);
        assertSame(component.getPlayer(), app.presenter);
        assertSame(component.getConfigLoader(), app.configLoader);
        assertSame(app.presenter, app.presenterHolder.get());
        assertNotNull(component.getRequestHelper().getApi());
        assertNotNull(app.getPopupManager());
    }

    @Test
    public void scheduleAdRefreshKeepsOneRefreshQueued() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        app.scheduleAdRefresh();
        // First call at 0 s. The second call at 30 s sets the due time to 75 s: the refresh is
        // still queued at 60 s and has run by 75 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // A second call replaces the queued refresh, so the 45 s (the default) count again.
        app.scheduleAdRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(app.handler.hasCallbacks(app.refreshTask));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(app.handler.hasCallbacks(app.refreshTask));
    }
}
