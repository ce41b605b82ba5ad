package com.galvono;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import com.galvono.core.DownloadService;
import com.galvono.core.MusicService;
import com.galvono.core.MusicService2;
import com.galvono.core.QueueService;
import com.liulishuo.okdownload.OkDownload;

import butterknife.internal.DebouncingOnClickListener;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;

/**
 * The host's part that a device does by itself: mounted storage with free space, okdownload's
 * provider (Robolectric starts no manifest provider), the app's two services created and handed to
 * the screens that bind them, and ButterKnife's click debounce let go (it waits for a main-looper
 * task that an earlier test may have left unrun).
 */
public final class HostServices {
    public static MusicService music;
    public static QueueService queue;

    public static void setUpStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        Field singleton = OkDownload.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    public static void bind() throws Exception {
        setUpStorage();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Application app = RuntimeEnvironment.getApplication();
        music = MusicService.Stub.asInterface(register(app, MusicService2.class,
                Robolectric.buildService(MusicService2.class).create().get().onBind(null)));
        queue = QueueService.Stub.asInterface(register(app, DownloadService.class,
                Robolectric.buildService(DownloadService.class).create().get().onBind(null)));
    }

    private static android.os.IBinder register(Application app, Class<?> service, android.os.IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
                new ComponentName(app, service), binder);
        return binder;
    }
}
