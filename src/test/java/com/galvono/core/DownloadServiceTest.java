/*
 * Before each test, starts the backend server on a free port and points the api.base.url property
 * at it, sets up storage, and creates and starts DownloadService. It then registers a callback
 * that records progress, completed and failed events. The tests drive downloads through the
 * QueueService binder and use waitFor to poll those events and the DownloadStore while idling the
 * main looper. tearDown runs in a fixed order: cancel tasks and drain their callbacks, then stop
 * the server, clear the property and destroy the service.
 */
package com.galvono.core;

import com.galvono.HostServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.galvono.stubserver.BackendServer;
import com.library.musicplay.greendao.MusicEntity;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Downloads through the download service's binder: stream URLs from the stand-in's resolvers,
 * the audio from the stand-in into the download folder, the rows in the database.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private BackendServer server;
    private ServiceController<DownloadService> controller;
    private QueueService binder;
    /**
     * Written by the callback and read by waitFor loops; a copy-on-write list lets reads run while
     * adds happen.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port; getPort gives the actual one for the URL below.
        server = BackendServer.start(0);
        // Set before the service is created.
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getPort() + "/");
        HostServices.setUpStorage();
        // Both created and started, with flags 0 and startId 1.
        controller = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        binder = QueueService.Stub.asInterface(controller.get().onBind(null));
        binder.registerCallback(new IMusicCallback.Stub() {
            @Override
            public void onMusicProgress(String id, int position, String percent) {
                events.add("progress " + percent);
            }

            @Override
            public void onMusicChanged(String id) {
            }

            @Override
            public void onMusicRemoved(String id) {
            }

            @Override
            public void onDownloadCompleted(String id) {
                events.add("completed " + id);
            }

            @Override
            public void onDownloadFailed(String id) {
                events.add("failed " + id);
            }

            @Override
            public void onStatusChanged(String id, int type, String path) {
            }
        });
    }

    @After
    public void tearDown() throws InterruptedException {
        // Tasks still running end here, so no callback of theirs reaches the next test.
        OkDownload.with().downloadDispatcher().cancelAll();
        // 50 rounds of 10 ms, about 0.5 s, to run main-looper work posted by the cancelled tasks.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        server.stop();
        System.clearProperty("api.base.url");
        controller.destroy();
    }

    /**
     * Public and static so other tests can build songs. The retry test changes is_mv to 0 and sets
     * its own URL.
     */
    public static MusicEntity song(String id) {
        MusicEntity music = new MusicEntity();
        music.setId(id);
        music.setTitle("Song " + id);
        music.setIs_mv(1);
        return music;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 10 ms, about 4 s, stopping early when done. The final assert turns a
        // timeout into a test failure.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private DownloadStore store() {
        return controller.get().downloadStore;
    }

    @Test
    public void songDownloadsIntoFolderAndShowsAsDownloaded() throws Exception {
        MusicEntity music = song("aK3x9Lq2TzE");
        binder.download(music);
        // Already true when download() returns, long before the file is written.
        assertTrue(binder.isDownloading(music));
        assertEquals("Downloading music", shadowOf(controller.get()).getLastForegroundNotification().extras.getString("android.title"));

        waitFor(() -> events.contains("completed aK3x9Lq2TzE"));
        assertTrue(events.contains("progress 100%"));
        assertFalse(binder.isDownloading(music));
        // The file is named by the song id alone, with no extension.
        File file = new File(FilePaths.DOWNLOAD_DIR, "aK3x9Lq2TzE");
        // Checks the file's first four bytes.
        assertEquals("RIFF", new String(Files.readAllBytes(file.toPath()), 0, 4));
        // Polled separately, since the completed event can come before the song counts as
        // downloaded.
        waitFor(() -> AppContext.getInstance().isDownloaded(music));
        assertEquals(file.getPath(), store().findDownload(music).getUrl());
    }

    @Test
    public void failedResolverFallsThroughToTheNext() throws Exception {
        // H5 is asked first; the MP3NOW fallback answers.
        server.downResolvers.add("h5");
        binder.download(song("bP7mW1sVn0Q"));
        waitFor(() -> events.contains("completed bP7mW1sVn0Q"));

        // With the fallback down too, the download fails.
        server.downResolvers.add("mp3now");
        binder.download(song("cR2dY8hJk5U"));
        waitFor(() -> events.contains("failed cR2dY8hJk5U"));
        // A failed download leaves no file behind.
        assertFalse(new File(FilePaths.DOWNLOAD_DIR, "cR2dY8hJk5U").exists());
    }

    @Test
    public void pauseResumeAndDelete() throws Exception {
        MusicEntity music = song("dT6fG4nBq1I");
        binder.download(music);
        // Paused right after download(), before the URL has resolved.
        binder.pauseDownload(music);
        assertFalse(binder.isDownloading(music));
        waitFor(() -> store().findDownload(music) != null);
        // The extra 200 ms and idle give any late-starting task time to show before the checks.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Paused while its URL resolved: no task ran, the song stays in the in-progress list.
        assertFalse(new File(FilePaths.DOWNLOAD_DIR, "dT6fG4nBq1I").exists());
        assertTrue(store().findDownload(music).getStartDownload());

        binder.resumeDownload(music);
        waitFor(() -> events.contains("completed dT6fG4nBq1I"));
        // Cancelling a completed download removes it; waitFor covers both the row and the file.
        binder.cancelDownload(music);
        // The row goes first, then the file.
        waitFor(() -> store().findDownload(music) == null && !new File(FilePaths.DOWNLOAD_DIR, "dT6fG4nBq1I").exists());
    }

    @Test
    public void lastFreeDownloadIsAnnounced() throws Exception {
        PreferenceUtils.putInt(AppContext.getInstance(), "DOWNLOAD_COUNT", 0);
        binder.download(song("eV9jH3pLs7O"));
        // With DOWNLOAD_COUNT stored as 0, the toast is already shown when download() returns.
        assertEquals("You have used up your free downloads", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedTaskIsRetriedOnceWhileStillDownloadingThenReported() throws Exception {
        DownloadService service = controller.get();
        // Each message gets a new song. The first onFailed keeps the download going, and the
        // second reports failed and ends it.
        String[] messages = {"unexpected end of stream", "Failure in SSL library", "Connection refused"};
        for (int i = 0; i < messages.length; i++) {
            MusicEntity music = song("fW4kZ0rXm8" + i);
            music.setIs_mv(0);
            music.setUrl("http://127.0.0.1:1/audio");
            binder.download(music);
            DownloadTask task = service.activeTasks.get(music.getId());
            // The failure is sent by calling the listener's callback directly on the test thread,
            // so nothing waits on the network.
            service.downloadListener.callback.onFailed(task, music.getId(), messages[i]);
            assertTrue(binder.isDownloading(music));
            assertFalse(events.contains("failed " + music.getId()));
            service.downloadListener.callback.onFailed(task, music.getId(), messages[i]);
            assertTrue(events.contains("failed " + music.getId()));
            assertFalse(binder.isDownloading(music));
        }
    }

    @Test
    public void pauseBeforeAnyStartStopsTheServiceOnAndroid8() throws Exception {
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is faked to Android 8 (O) only for this call, and restored in finally so other
        // tests see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O);
        try {
            // The pause goes to a fresh service that was never started and has no downloads.
            QueueService.Stub.asInterface(service.onBind(null)).pauseDownload(song("gX1cV5bNm3E"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // isStoppedBySelf is true only if the service called stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
