/*
 * The application object, reachable from anywhere through the static instance. Subclasses supply
 * the start hooks that onCreate runs in order. It follows activity lifecycle events to track the
 * activity in front. It holds the objects that subclasses set, such as the DaoSession, presenter,
 * factory and config loader. startCoreComponents then builds the floating player and fetches the
 * remote config, which onConfigReceived stores and passes to a Settings.
 */
package com.galvono.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.library.musicplay.MyLifecycleObserver;
import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;

import java.util.List;

/**
 * The application base: holds the component's objects, the remote config, the floating player
 * and the activity in front, and runs the start (initSdk, startServices) in onCreate.
 */
public abstract class AppContext<P extends AppPresenter, M extends FloatPlayerManager> extends Application
        implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate. getInstance returns null before Application.onCreate has run.
     */
    public static AppContext instance;

    /**
     * Bound to the main looper, so work posted here runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Activity currentActivity;
    public ViewGroup adContainer;
    public long lastPauseTime;
    public int adRefreshCount;

    public DaoSession daoSession;
    public P presenter;
    public AppFactory factory;
    public ConfigLoader configLoader;
    public Holder<P> presenterHolder;

    public M popupManager;
    public RemoteConfig config = new RemoteConfig();
    public MusicEntity currentMusic;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the callbacks and the two hooks, so code they start can already call
        // getInstance.
        instance = this;
        registerActivityLifecycleCallbacks(this);
        registerActivityLifecycleCallbacks(MyLifecycleObserver.getInstance());
        initSdk();
        startServices();
    }

    public abstract void initSdk();

    public abstract void startServices();

    public abstract void onConfigLoaded();

    public abstract void onLogEvent(String eventName, int eventType, int priority);

    /**
     * Creates the floating player and asks the backend for the remote config.
     */
    @SuppressWarnings("unchecked")
    public void startCoreComponents() {
        // factory and configLoader must be set before this is called, or it throws
        // NullPointerException. The cast to M is unchecked.
        popupManager = (M) factory.createPopupManager(this);
        // A failed load is only logged. config then keeps its earlier value, which starts as an
        // empty RemoteConfig.
        configLoader.loadControl().subscribe(info -> onConfigReceived(info, 1),
                error -> AppLog.d("control failed: " + error));
    }

    /**
     * Takes a new remote config; action 1 is the config that arrived from the backend.
     */
    public void onConfigReceived(RemoteConfig newConfig, int action) {
        // A null config leaves both config and the settings unchanged.
        if (newConfig == null) {
            return;
        }
        config = newConfig;
        // getSettings builds a new Settings over this app on every call.
        getSettings().update(newConfig);
        // Only action 1 runs onConfigLoaded. Other actions just store the config.
        if (action == 1) {
            onConfigLoaded();
        }
    }

    public RemoteConfig getConfig() {
        return config;
    }

    public Settings getSettings() {
        return new Settings(new Settings.Config(this));
    }

    public PlayerManager getPlayerSettings() {
        return new PlayerManager(this);
    }

    public P getPlayer() {
        return presenter;
    }

    public MediaRepository getRepository() {
        // Throws NullPointerException until a presenter is set.
        return presenter.repository;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public M getPopupManager() {
        return popupManager;
    }

    /**
     * The screen in front when it has a player bar, else null.
     */
    public BaseMusicActivity getMusicPlayer() {
        // When no activity is tracked, instanceof is false and null is returned.
        return currentActivity instanceof BaseMusicActivity ? (BaseMusicActivity) currentActivity : null;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * The floating player's state (0 docked in the app, 1 small, ...).
     */
    public int getCurrentState() {
        // Returns -1 while no floating player exists.
        return popupManager == null ? -1 : popupManager.playState;
    }

    public List<SongListEntity> getPlaylists() {
        // Reads every playlist row from the database on each call.
        return daoSession.getSongListEntityDao().loadAll();
    }

    public boolean isCurrentMusic(MusicEntity music) {
        // Compares ids. For example, ids 7 and 7 give true, while a null id on either side gives
        // false.
        return music != null && currentMusic != null && music.getId() != null
                && music.getId().equals(currentMusic.getId());
    }

    public boolean isDownloaded(MusicEntity music) {
        return getRepository().isDownloaded(music);
    }

    /**
     * No floating player has been made (before startCoreComponents): online songs then play
     * through ExoPlayer.
     */
    public boolean isFloatingDisabled() {
        return popupManager == null;
    }

    /**
     * The remote config's "yt_search" flag.
     */
    public boolean isYtSearchEnabled() {
        return AdManager.isEnabled("yt_search");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set on creation as well as on resume, so a new activity counts as the one in front
        // before it resumes.
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the field only when the tracked activity itself is destroyed. Destroying another
        // activity leaves the front one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
