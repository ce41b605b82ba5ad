/*
 * Starts the backend server once for the class, binds the app's services before any screen is
 * built, and launches the manifest's launcher activity. After idling the main looper for the
 * loading delay, the test builds the activity that the loading screen started. It then polls until
 * the remote config arrives, collects the visible texts and renders the window to a PNG. The steps
 * depend on this order: the services must be bound before a screen binds them, and the config must
 * arrive before the screen is checked.
 */
package com.galvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvono.core.AppContext;
import com.galvono.core.BasePlayerActivity;
import com.galvono.dt.ui.LoadingActivity;
import com.galvono.stubserver.BackendServer;
import com.supermusic.free.music.player.online.offline.music.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, the way a user opens the app: the backend stand-in runs on 127.0.0.1, the launcher
 * intent of the manifest is resolved and launched, and the screen it ends on is printed (its
 * visible texts) and drawn to target/start.png. README's start command runs this test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private static BackendServer server;

    // Up before the test's app is created, since the app asks for its config as it starts.
    @BeforeClass
    public static void setUp() throws Exception {
        // Listens on the fixed BackendServer.PORT, not a free port.
        server = BackendServer.start(BackendServer.PORT);
    }

    @AfterClass
    public static void tearDown() {
        server.stop();
    }

    @Test
    public void launcherOpensMainScreenWithRemoteConfig() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // Done before any activity is built, so screens that bind MusicService2 or DownloadService
        // receive the registered binders.
        HostServices.bind();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolving the launcher intent through the package manager checks the manifest's launcher
        // entry, not just the class.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertEquals(LoadingActivity.class.getName(), info.activityInfo.name);
        Activity loading = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
        // Idles for exactly DELAY_MS, so the loading screen's delayed start of the next activity
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoadingActivity.DELAY_MS));

        // Robolectric records the started intent but does not launch it, so the test builds that
        // activity itself from the intent.
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(BasePlayerActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(BasePlayerActivity.class, next).setup().get();

        // The remote config arrives from the stand-in server.
        for (int i = 0; i < 100 && AppContext.getInstance().getConfig().getLatestVersionCode() == 0; i++) {
            // Up to 100 rounds of 50 ms, about 5 s. A version code of 0 means the config has not
            // arrived yet. Each round sleeps to let the network reply come in, then idles the main
            // looper to deliver it.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AppContext.getInstance().getConfig().getLatestVersionCode() > 0);

        View root = main.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("The screen shows:\n" + texts);
        assertTrue(texts.toString().contains(app.getString(R.string.app_name)));

        // Measuring and laying out at exactly 480×800 gives the views a size to draw at, matching
        // the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks depth-first in child order. A view that is not VISIBLE is skipped with its whole
     * subtree. Empty TextViews are skipped, and Buttons count because they are TextViews.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
