/*
 * Base screen for the music UI. It holds the remote MusicService and QueueService handles, passes
 * playback callbacks on to the optional player bar view, the event bus and the subclass hooks, and
 * runs a fixed setup order in onCreate. When the music connection comes up, syncPlayerState pushes
 * the current song, status and progress to the bar, posts a NowPlayingEvent, and only then
 * registers playbackListener for later changes. The resumed flag, set in onResume and cleared in
 * onPause, limits status refreshes to the foreground screen. onDestroy unregisters the listener,
 * unbinds both connections, drops the activity from ActivityStack and detaches the presenter.
 */
package com.galvono.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.library.musicplay.LoadPopup;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.MusicEntity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.List;

/**
 * Subclasses supply the layout, the player bar id and the setup steps through the abstract
 * methods, which onCreateInternal calls in a set order.
 */
public abstract class BaseMusicActivity<T extends ActivityPresenter, K extends PlayerView3> extends RxAppCompatActivity implements LoadingView {
    /**
     * Null until the music connection reports connected. playMusic, playQueue, syncPlayerState and
     * the bar's click handlers call it without checking for null, so they must run after
     * connection.
     */
    public MusicService musicService;
    public PlayerView3 playerView;
    public LoadPopup loadingPopup;
    /**
     * Set when show is requested and cleared when the dismiss is posted. showLoading checks both
     * this flag and isShowing, so repeated calls show the popup only once.
     */
    public boolean popupShowing;

    public Bundle savedState;
    public T presenter;
    public Unbinder unbinder;
    public ExtraHelper extraHelper;
    public DaoSession daoSession;
    public QueueService queueService;
    /**
     * True between onResume and onPause. playbackListener reads it through isResumed so that only
     * a resumed screen refreshes its play status and posts status events.
     */
    public boolean resumed;
    /**
     * Picks the extra flag in applyImmersiveFlags: SYSTEM_UI_FLAG_LIGHT_STATUS_BAR when true,
     * SYSTEM_UI_FLAG_LAYOUT_STABLE when false.
     */
    public boolean immersiveMode =
            false;
    public ServiceConnection musicConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
            musicService = MusicService.Stub.asInterface(ibinder);
            // syncPlayerState both reads the current state and registers playbackListener, so
            // incremental updates start only after the first full snapshot.
            syncPlayerState();
        }

        public void onServiceDisconnected(ComponentName componentname) {
            // Disconnection only removes playbackListener from the service, through
            // unbindMusicService.
            unbindMusicService();
        }
    };
    public ServiceConnection queueConnection =
            new ServiceConnection() {
                public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
                    queueService = QueueService.Stub.asInterface(ibinder);
                    onQueueServiceConnected();
                }

                public void onServiceDisconnected(ComponentName componentname) {
                    onQueueServiceDisconnected();
                }
            };
    /**
     * Service callbacks arrive through this Stub. Each one updates the player bar if there is one,
     * then forwards to the matching overridable hook of this activity.
     */
    public PlaybackListener playbackListener = new PlaybackListener.Stub() {
        public void onMusicChanged(MusicEntity musicEntity)
                throws RemoteException {
            if (playerView != null) {
                // The bar is updated before the null check, so it also receives a null song.
                playerView.setPlayResoues(musicEntity);
            }

            if (musicEntity == null) {
                return;
            }

            if (isResumed(BaseMusicActivity.this)) {
                // Only when the play mode is at most 2 does onPlayStatusChanged get whether the
                // new song is downloaded.
                if (AppContext.getInstance().getPlayerSettings().getPlayMode() <= 2)
                    onPlayStatusChanged(AppContext.getInstance().isDownloaded(musicEntity));
                AppLog.log("===refreshUIResouse===" + musicEntity.getTitle());
            }

            // The subclass hook runs for every non-null song, whether or not the activity is
            // resumed.
            BaseMusicActivity.this.onMusicChanged(musicEntity);
        }

        public void onSeek(long position)
                throws RemoteException {
            BaseMusicActivity.this.onSeek(position);
        }

        public void onPlayStatusUpdate(boolean playing)
                throws RemoteException {
            if (playerView != null)
                playerView.setPlayStatus(playing);
            BaseMusicActivity.this.onPlayStatusUpdate(playing);
            if (isResumed(BaseMusicActivity.this)) {
                // The current song is read again from the service instead of relying on playing
                // alone.
                if (musicService.getCurrentSong() != null) {
                    EventBusHelper.getInstance().post(new NowPlayingEvent(musicService.getCurrentSong().getId(), musicService.isPlaying()));
                    // With a current song, the flag is true when the song is downloaded or
                    // playback has stopped. For example, a paused song that is not downloaded
                    // gives true, and a playing song that is not downloaded gives false.
                    if (AppContext.getInstance().getPlayerSettings().getPlayMode() <= 2)
                        onPlayStatusChanged(AppContext.getInstance().isDownloaded(musicService.getCurrentSong()) || !playing);
                } else {
                    // With no current song, an event with a null id and false is posted and, in
                    // the same play modes, true is passed.
                    EventBusHelper.getInstance().post(new NowPlayingEvent(null, false));
                    if (AppContext.getInstance().getPlayerSettings().getPlayMode() <= 2)
                        onPlayStatusChanged(true);
                }
            }
        }

        public void onProgressChanged(long position, long bufferPosition, long duration)
                throws RemoteException {
            if (playerView != null)
                playerView.setProgress(position, bufferPosition, duration);
            BaseMusicActivity.this.onProgressChanged(position, bufferPosition, duration);
        }

        public void onPlayModeChanged(int playMode)
                throws RemoteException {
            BaseMusicActivity.this.onPlayModeChanged(playMode);
        }
    };

    public static boolean isResumed(BaseMusicActivity musicPlayerActivity) {
        return musicPlayerActivity.resumed;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Logger.d("ButterKnife|SafeDK: Execution> Lcom/galvono/dt/k4j;->dispatchTouchEvent(Landroid/view/MotionEvent;)Z");
        // The touch is reported to DetectTouchUtils first, then goes through the repeat-click
        // filter in dispatchTouchEventInternal.
        DetectTouchUtils.activityOnTouch("butterknife", ev);
        return dispatchTouchEventInternal(ev);
    }

    public boolean dispatchTouchEventInternal(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A repeated ACTION_DOWN is consumed here and reaches no view; every other action
                // goes on to normal dispatch.
                if (isDoubleClick()) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public static void startActivityForResultTracked(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent is ignored. Otherwise the intent is handed to
        // BrandSafetyUtils.detectAdClick before the activity is started.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Static, so the 200 ms window is shared by every instance: a tap on a new screen right after
     * a tap on the previous one is also swallowed.
     */
    public static long lastClickTime;

    // Treats a touch within 200 ms of the previous one as a repeated click.
    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A rejected tap does not move lastClickTime, so the window counts from the last accepted
        // tap. Example: taps at 1000, 1150 and 1250 ms give 150 (swallowed) and then 250 (passes).
        // A difference of 0 or less, as from a same-millisecond repeat or a clock set back, is
        // accepted.
        if (0 < timeD && timeD < 200) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Called by onCreateInternal right after initData; the returned view becomes the content view.
     */
    public abstract View getContentView();

    public abstract void initToolbar();


    public abstract void initViews();

    public abstract void initReceivers();

    public abstract void initPresenter();

    public abstract void initAdapter();

    public abstract void initListeners();

    public abstract void initData();

    public abstract void loadData();

    private void dismissPopup() {
        // Runs through runOnUiThread from hideLoading, which has already checked that loadingPopup
        // exists.
        loadingPopup.dismiss();
    }

    public abstract int getPlayerViewId();


    public void onMusicChanged(MusicEntity musicitem) {
    }

    public void onSeek(long position) {
    }

    /**
     * Receives the flag computed in playbackListener, and only while the activity is resumed and
     * the play mode is at most 2.
     */
    public abstract void onPlayStatusChanged(boolean b);

    public void onPlayStatusUpdate(boolean playing) {
    }

    public void onProgressChanged(long position, long bufferPosition, long duration) {
    }

    public void onPlayModeChanged(int playMode) {
    }

    /**
     * Called after the default back handling in onBackPressed.
     */
    public abstract void onPlayerReady();

    public void onQueueServiceConnected() {
    }

    public void onQueueServiceDisconnected() {
    }

    public abstract void initPlayer();

    /**
     * Unless floating is disabled, on Android M and later the song plays only when overlay
     * permission is granted. Without it, the system overlay-permission screen for this package
     * opens with request code 0 and this song is dropped, not queued. Before M, or with floating
     * disabled, the service plays it directly. Errors are printed and ignored.
     */
    public void playMusic(MusicEntity musicItem, boolean playSource) {
        if (!AppContext.getInstance().isFloatingDisabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(BaseMusicActivity.this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResultTracked(this, intent, 0);
                } else {
                    try {
                        musicService.play(musicItem, playSource);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    musicService.play(musicItem, playSource);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        } else {
            try {
                musicService.play(musicItem, playSource);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean hasPlayerView() {
        return playerView != null;
    }

    private void onUiVisibilityChanged(Window window, int visibility) {
        // Any system UI visibility change, such as bars brought back by a swipe, applies the full
        // flag set again; the visibility value itself is not read.
        applyImmersiveFlags(window);
    }

    public void applyImmersiveFlags(Window window) {
        // From KitKat on, the sticky immersive variant is used. Older versions get plain IMMERSIVE
        // plus LOW_PROFILE.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                : View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        if (immersiveMode) {
            flags = flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags = flags | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }

        window.getDecorView().setSystemUiVisibility(flags);
    }

    public boolean usesImmersiveMode() {
        return true;
    }

    /**
     * Applies the flags once now and again on every later visibility change. It is called from
     * onCreateInternal and from onResume when the IS_ACTION_BAR preference is true.
     */
    public void setupImmersiveListener() {
        Window window = getWindow();
        applyImmersiveFlags(window);
        window.getDecorView().setOnSystemUiVisibilityChangeListener((visibility) -> onUiVisibilityChanged(window, visibility));
    }

    @Override
    public void showLoading() {
        // The popup is created on first use. Any exception thrown by show is ignored.
        if (loadingPopup == null) {
            loadingPopup = new LoadPopup(this);
        }
        if (loadingPopup.isShowing() || popupShowing) {
            return;
        }
        try {
            Log.e("jfydoalog", "==show=");
            popupShowing = true;
            loadingPopup.show();
        } catch (Exception e) {

        }
    }

    @Override
    public void hideLoading() {
        if (loadingPopup != null) {
            if (!popupShowing) {
                return;
            }
            try {
                Log.e("jfydoalog", "==dis=" + popupShowing);
                // The dismiss is posted to the UI thread, so callers off that thread are handled.
                // popupShowing is cleared at once, before the dismiss actually runs.
                runOnUiThread(this::dismissPopup);
                popupShowing = false;
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void showToast(String msg) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toaster.show(msg);
    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * Same permission gate as playMusic, but hands the whole list and start index to playList. The
     * request is dropped when the permission is missing.
     */
    public void playQueue(List<MusicEntity> songs, int position) {
        if (!AppContext.getInstance().isFloatingDisabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(BaseMusicActivity.this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResultTracked(this, intent, 0);
                } else {
                    try {
                        musicService.playList(songs, position);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    musicService.playList(songs, position);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        } else {
            try {
                musicService.playList(songs, position);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Only unregisters playbackListener; the service connection itself stays bound. Errors are
     * printed and ignored.
     */
    public void unbindMusicService() {
        try {
            if (musicService != null) {

                musicService.unregisterListener(playbackListener);
            }
        } catch (Exception remoteexception) {

            remoteexception.printStackTrace();
        }
    }

    /**
     * If any remote call throws, the remaining steps are skipped, including registerListener, so
     * no further callbacks arrive until the next sync.
     */
    public void syncPlayerState() {
        try {
            final MusicEntity musicitem = musicService.getCurrentSong();
            if (playerView != null) {
                playerView.setPlayResoues(musicitem);
                playerView.setPlayStatus(musicService.isPlaying());
                playerView.setProgress(musicService.getCurrentPosition(), musicService.getBufferedPosition(), musicService.getDuration());
            }
            if (musicitem != null) {
                // Only the song id and the current playing state are posted; with no song, a null
                // id and false are posted.
                EventBusHelper.getInstance().post(new NowPlayingEvent(musicitem.getId(), musicService.isPlaying()));
            } else {
                EventBusHelper.getInstance().post(new NowPlayingEvent(null, false));
            }
            musicService.registerListener(playbackListener);
        } catch (RemoteException remoteexception) {
            remoteexception.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration covers only the visible period: it starts here and ends in onPause.
        PlaybackListeners.register(this);

        resumed = true;
        if (PreferenceUtils.getBoolean(this, "IS_ACTION_BAR", false)) {
            setupImmersiveListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PlaybackListeners.unregister(this);
        resumed = false;
    }

    public Bundle getSavedState() {
        return savedState;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.d("ButterKnife|SafeDK: Execution> Lcom/galvono/dt/k4j;->onCreate(Landroid/os/Bundle;)V");
        getIntent();
        onCreateInternal(savedInstanceState);
    }

    public void onCreateInternal(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A relaunch that only brings an existing task to the front is closed at once.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // initData runs before setContentView, so it cannot use views. It also runs before
        // savedState is assigned, so getSavedState() returns null during initData.
        initData();
        setContentView(getContentView());
        this.savedState = savedInstanceState;
        // ButterKnife binds after the content view is set, so bound fields are ready from
        // initToolbar on.
        unbinder = ButterKnife.bind(this);
        // The activity is tracked only once it passes the brought-to-front check; onDestroy
        // removes it again.
        ActivityStack.getInstance().push(this);
        if (usesImmersiveMode()) {
            applyStatusBarColor(com.library.musicplay.R.color.status_bar);
        }
        initToolbar();

        initReceivers();
        // attach runs only if presenter is already set at this point, for example by initData or
        // initReceivers. initPresenter is called later.
        if (presenter != null)
            presenter.attach(this);

        // The bar is looked up before initPlayer and initViews, so those steps see playerView
        // either set or null.
        bindPlayerView();

        initPresenter();
        initPlayer();
        initViews();
        initAdapter();
        loadData();
        if (PreferenceUtils.getBoolean(this, "IS_ACTION_BAR", false)) {
            setupImmersiveListener();
        }
        initListeners();
    }

    @Override
    public <V> LifecycleTransformer<V> bindUntilDestroy() {
        // Rx streams composed with this transformer end when the activity reaches DESTROY.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    public void bindPlayerView() {
        try {
            // getPlayerViewId is the view id of the player bar. If no such view exists,
            // playerView stays null, the exception is swallowed, and every later use checks for
            // null.
            playerView = findViewById(getPlayerViewId());
            // Play toggles play and pause, and next skips ahead; both go straight to musicService.
            playerView.setClickListener(new PlayerView3.ClickListener() {
                @Override
                public void onPlayClick() {
                    try {
                        musicService.playOrPause();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNextClick() {
                    try {
                        musicService.skipToNext();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
            playerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
        } catch (Exception e) {

        }
    }

    private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // With floating enabled and the activity resumed, a vertical move of the bar calls
        // resumeIfPlaying. For example, top going from 1800 to 1650 triggers it, while a change of
        // width or height alone, with the same top, does not.
        if (!AppContext.getInstance().isFloatingDisabled()) {
            if (resumed && top != oldTop) {
                AppContext.getInstance().getPopupManager().resumeIfPlaying();
            }
        }
        AppLog.log((top != oldTop) + "=====addOnLayoutChangeListener====" + getClass().getSimpleName());
    }


    public int getPlayerViewScreenY() {

        if (playerView != null) {
            int[] loc = new int[2];
            playerView.getLocationOnScreen(loc);
            // loc[1] is the bar's top edge in screen coordinates.
            return loc[1];
        } else {
            return 0;
        }

    }

    @Override
    public void onBackPressed() {
        // With floating enabled and the popup expanded, back only calls resumeIfPlaying and the
        // activity stays open. Otherwise normal back handling runs, followed by onPlayerReady.
        if (!AppContext.getInstance().isFloatingDisabled()) {
            if (AppContext.getInstance().getPopupManager().isExpanded()) {
                AppContext.getInstance().getPopupManager().resumeIfPlaying();
                return;
            }
        }
        super.onBackPressed();
        onPlayerReady();
    }

    /**
     * color is a color resource id, such as R.color.status_bar passed from onCreateInternal. Light
     * status bar mode is then switched off.
     */
    public void applyStatusBarColor(int color) {
        StatusBarHelper helper = StatusBarHelper.create(this);
        helper.setColor(color);
        helper.apply();
        StatusBarUtil.setStatusBarLightMode(this, false);
    }

    @Override
    public void onDestroy() {
        // Each teardown step has its own try, so a failed unregister, or unbinding a connection
        // that was never bound, does not skip the later steps. super.onDestroy runs last.
        try {
            if (musicService != null)
                musicService.unregisterListener(playbackListener);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            unbindService(musicConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            unbindService(queueConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismiss();
        }
        ActivityStack.getInstance().remove(BaseMusicActivity.this);

        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        // Unbinder.EMPTY is ButterKnife's placeholder for a target with nothing bound, so it is
        // not unbound.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }

        super.onDestroy();
    }

}
