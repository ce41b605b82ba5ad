/*
 * Sets up the application process. A static block registers global header and footer builders for
 * every SmartRefreshLayout. initSdk builds the dependency component, which BasePopup later reads.
 * startServices registers a lifecycle listener, starts ads, the music service and the core
 * components. The listener stamps the time on pause, and on resume shows an ad in a reused
 * container once enough time has passed; scheduleAdRefresh reposts refreshTask, which reloads ads.
 */
package com.galvono;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.library.musicplay.MyLifecycleObserver;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.galvono.core.AppModule;
import com.galvono.core.AdManager;
import com.galvono.core.AppComponent;
import com.galvono.core.AppComponentImpl;
import com.galvono.core.AppContext;
import com.galvono.core.AppPresenter;
import com.galvono.core.RemoteConfig;
import com.galvono.core.LifecycleDispatcher;
import com.galvono.core.MusicService2;
import com.galvono.core.PreferenceUtils;
import com.galvono.core.SongListPresenter;
import com.galvono.dt.ui.LoadingActivity;
import com.supermusic.free.music.player.online.offline.music.R;

public class MyApp extends AppContext<AppPresenter, SongListPresenter> {

    /**
     * refreshLayout刷新头
     */
    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            //设置全局的Header构建器
            ClassicsHeader header = new ClassicsHeader(context);
            // The same color resource is passed for both primary colors.
            header.setPrimaryColors(
                    ContextCompat.getColor(context, R.color.main_2),
                    ContextCompat.getColor(context, R.color.main_2)
            );
            // Turns off the last-update time line under the header text.
            header.setEnableLastTime(false);
            return header;
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new ClassicsFooter(context);
        });


    }

    /**
     * Built in initSdk and read by BasePopup.initPresenter through getAppComponent.
     */
    public AppComponent appComponent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, after super, so that classes in secondary dex files can
        // load before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/galvono/MyApp;->onCreate()V");
        // The DexBridge hook is called before super.onCreate, so it runs ahead of the parent's
        // startup.
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
    }

    @Override
    public void initSdk() {
        // Writes Boolean false under the LOG_DEBUG preference key each time initSdk runs.
        PreferenceUtils.putValue(this, "LOG_DEBUG", Boolean.FALSE);
        AppComponentImpl.Builder builder = AppComponentImpl.newBuilder();
        AppModule module = new AppModule(this);
        builder.appModule(module);
        // appComponent stays null until initSdk runs, so getAppComponent returns null before that.
        appComponent = builder.build();
        // inject must follow build, because it fills this app's injected members from the finished
        // component.
        appComponent.inject(this);
    }

    @Override
    public void onConfigLoaded() {

    }

    public MyLifecycleObserver.Listener lifecycleListener = new MyLifecycleObserver.Listener() {

        @Override
        public void onResume() {
            // The dispatch comes before the early-return checks, so every resume is forwarded,
            // including those on LoadingActivity.
            LifecycleDispatcher.dispatchResume(this);
            if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed()
                    || currentActivity instanceof LoadingActivity) {
                return;
            }
            // Converts seconds to milliseconds, so 30 becomes 30000; a value of zero falls back to
            // 15000 (15 s).
            long showInterval = getSettings().getShowIntervalSeconds() * 1000L;
            if (showInterval == 0) {
                showInterval = 15000;
            }
            if (adContainer == null) {
                // The container is inflated once with no parent and reused on every later resume.
                adContainer = (ViewGroup) LayoutInflater.from(MyApp.this).inflate(R.layout.a5, null);
            }
            // Example: a pause at 100000 ms and a resume at 120000 ms with a 15000 ms interval
            // gives 20000 > 15000, so an ad is shown.
            if (System.currentTimeMillis() - lastPauseTime > showInterval) {
                // A view can have only one parent, so the container is detached before showAd
                // reuses it; the cast expects the parent to be a FrameLayout.
                FrameLayout parentView = (FrameLayout) adContainer.getParent();
                if (parentView != null) parentView.removeView(adContainer);
                // The second argument to showAd is false when an ad is ready and true otherwise.
                if (AdManager.isAdReady()) {
                    AdManager.showAd(adContainer, false);
                } else {
                    AdManager.showAd(adContainer, true);
                }
            }
        }

        @Override
        public void onPause() {
            LifecycleDispatcher.dispatchPause(this);
            // onResume compares against this timestamp to decide whether an ad is due.
            lastPauseTime = System.currentTimeMillis();
            AdManager.pause();
        }

        @Override
        public void onStop() {
            LifecycleDispatcher.dispatchStop(this);
        }

        @Override
        public void onStart() {
            LifecycleDispatcher.dispatchStart(this);

        }

        @Override
        public void onDestroy() {
            LifecycleDispatcher.dispatchDestroy(this);

        }

    };

    /**
     * A single Runnable instance lets removeCallbacks in scheduleAdRefresh cancel a post made
     * earlier.
     */
    public Runnable refreshTask = () -> refreshAd();

    @Override
    public void startServices() {
        MyLifecycleObserver.getInstance().addListener(lifecycleListener);
        AdManager.initAds(this);
        // From API 26 the service is started with startForegroundService; any exception from that
        // call is swallowed, so startup goes on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //service
            try {
                MyApp.this.startForegroundService(new Intent(this, MusicService2.class));
            } catch (Exception e) {

            }
        } else {
            //service
            this.startService(new Intent(this, MusicService2.class));
        }
        // Runs after the service start on both branches, even when the foreground start threw.
        startCoreComponents();

    }

    @Override
    public void onLogEvent(String eventName, int eventType, int priority) {

    }

    private void refreshAd() {
        // An ad is loaded only while adRefreshCount is positive.
        if (adRefreshCount > 0) {
            AdManager.loadAd();
        }
    }

    @Override
    public void onConfigReceived(RemoteConfig newConfig, int action) {
        super.onConfigReceived(newConfig, action);
        // Only action 1 pauses the ads and attaches them again to this app.
        if (action == 1) {
            AdManager.pause();
            AdManager.attach(this);
        }
    }

    public void scheduleAdRefresh() {
        int interval = AppContext.getInstance().getSettings().getRefreshIntervalSeconds();
        // A zero or negative setting becomes 45, giving a 45000 ms delay.
        if (interval <= 0) interval = 45;
        // Removing the callback first means repeated calls leave at most one refresh pending.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, interval * 1000);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

}
