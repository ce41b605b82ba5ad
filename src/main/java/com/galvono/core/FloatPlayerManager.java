/*
 * Runs a floating overlay window that holds a video player for the current song and moves it
 * between five layouts: a strip docked over the app's own player area, a small draggable window,
 * an expanded panel with controls and playlist, the player's landscape fullscreen, and a dimmed
 * fullscreen. The constructor measures the screen, builds two sets of overlay LayoutParams,
 * inflates and binds the views, and wires the player. showWindow must attach screenLockView first,
 * because enterInApp and enterSmall return early while it has no parent. playState is the shared
 * switch that the transitions read and set, and expandedParams is the one LayoutParams they mutate
 * and push through updateViewLayout. Subclasses supply the list, cover, progress and download UI
 * through the abstract hooks, and a PlayerCallback receives user actions and playback events.
 */
package com.galvono.core;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Insets;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.library.musicplay.MyLifecycleObserver;
import com.library.musicplay.R;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.play.ScreenLockView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class FloatPlayerManager {
    /**
     * Receives taps and player events. Every call site checks it for null, so while no callback is
     * set those taps and events are dropped.
     */
    public PlayerCallback callback;

    /**
     * Its ConstraintLayout params (width, height, endToEnd, topMargin) are rewritten by each mode
     * method to fit the current window size.
     */
    public YouTubePlayerView youTubePlayerView;
    /**
     * Root view added to the WindowManager. Its getParent() being non-null is the test used
     * throughout for "the window is showing".
     */
    public ScreenLockView screenLockView;
    public ImageView mvButton;
    public ConstraintLayout expandButton;
    public ConstraintLayout overlayLayout;
    public ConstraintLayout fullscreenContainer;
    public View dimView;
    public ImageView resumeButton;
    public ImageView restoreButton;
    public ImageView addToListButton;
    public ImageView fullscreenButton;
    public ImageView coverButton;
    public ConstraintLayout controlsLayout;
    public ImageView downloadButton;
    public TextView titleText;
    public TextView overlayTitleText;
    public TextView controlsTitleText;
    public TextView authorText;
    public ImageView playStateIcon;
    public ImageView nextButton;
    public ImageView nextButtonMini;
    public ImageView nextButtonFloat;
    public ImageView prevButton;
    public ImageView prevButtonMini;
    public ImageView prevButtonFloat;
    public ImageView playModeButton;
    public ImageView playToggleButton;
    public ImageView playToggleButtonMini;
    /**
     * Made visible while a drag places the small window in the bottom close zone. Releasing the
     * drag there requests a close.
     */
    public View closeHintView;
    public RecyclerView playlistRecycler;
    /**
     * Separate overlay root, added with smallParams only while a drag is in progress and removed
     * when the drag ends or the window docks.
     */
    public View floatHintView;
    public ImageView dragHandle;
    public ImageView closeButton;
    public boolean dialogOpen;
    /**
     * Mirrors the player's state. It is set directly when play or pause is commanded and again
     * from onStateChanged, and it is what isPlaying returns.
     */
    public boolean isVideoPlaying;
    /**
     * Null until the player's onReady runs, which is why the mode methods check it before hiding
     * or showing controls.
     */
    public YouTubeControlsUi youTubeControls;
    /**
     * Added to the in-app player view's screen Y when the window docks in enterInApp.
     */
    public int dockOffset;
    /**
     * Set in onReady. Before that, bindMusic cannot load a video and shows the drag handle
     * instead.
     */
    public VideoPlayer youTubePlayer;
    /**
     * Window brightness captured by enterFullscreen and restored by enterFloatingStart, where a
     * captured 0 is replaced by 1.
     */
    public float savedBrightness;
    public int screenWidthPx;
    public int screenHeightPx;
    public int videoWidth;
    public int statusBarHeight;
    /**
     * Height of the floatHintView window. smallParams uses it to pin that window to the bottom of
     * the screen.
     */
    public int smallHeightPx;
    public int playerHeightPx;
    /**
     * Last small-window position after a completed drag. enterSmall reopens the small window here,
     * and both start at 0 before any drag.
     */
    public int savedX;
    public int savedY;
    /**
     * While positive, onCurrentSecond drops progress ticks until the player reaches this target.
     * Any state change or accepted tick resets it to -1.
     */
    public int pendingSeekMs;
    public boolean appInForeground;
    /**
     * Video duration in milliseconds, converted from the seconds reported by onVideoDuration.
     */
    public float currentDurationMs;
    /**
     * Used only by enterFullscreen to place the player below the status bar in the dimmed layout.
     */
    public int fullscreenTopMargin;
    public int fullscreenWidth;
    public MusicEntity currentMusic;
    public WindowManager windowManager;
    /**
     * Params of the main window, shared and mutated by every mode method and by the drag listener.
     */
    public final WindowManager.LayoutParams expandedParams;
    /**
     * Params of the drag hint window: a full-width strip, smallHeightPx tall, at the bottom of the
     * screen.
     */
    public final WindowManager.LayoutParams smallParams;

    public Context appContext;
    /**
     * Selects one of three icons: 0, 1, or any other value. It is read from the PLAY_MODE
     * preference at construction and later taken from the callback.
     */
    public int playModeValue = 0;
    // 0 docked in app, 1 small window, 2 expanded, 3 player fullscreen, 4 dimmed full screen
    public int playState = 0;
    /**
     * Local copy of the list shown in playlistRecycler. It is replaced only when the incoming list
     * differs by size or by the id at some index.
     */
    public List<MusicEntity> playlist = new ArrayList<>();
    /**
     * One listener instance is shared by the full, mini and float variants of each button, so they
     * all behave the same.
     */
    public View.OnClickListener onPlayToggleClick = this::onPlayToggleTap;

    public View.OnClickListener onPrevClick = this::onPrevTap;
    public View.OnClickListener onNextClick = this::onNextTap;
    /**
     * Drags the small window (playState 1) and turns a release in the bottom zone into a close
     * request. Down events, moves under the slop and short releases return false, so the click
     * listener on the same view still receives taps.
     */
    public View.OnTouchListener dragTouchListener = new View.OnTouchListener() {
        // Previous raw position, used to compute per-move deltas. It is updated only after a move
        // is applied.
        private float lastRawX, lastRawY;
        // Window position at ACTION_DOWN, restored when the window is dropped in the close zone.
        private int savedWinX, savedWinY;
        private boolean dragging;
        // Down point, used for the 50 px tap slop on both move and release.
        private float downRawX, downRawY; // 记录按下时的全局坐标
        private boolean nearBottom;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the small window can be dragged. In any other state the event is passed on
            // untouched.
            if (playState != 1) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    savedWinX = expandedParams.x;
                    savedWinY = expandedParams.y;
                    nearBottom = false;
                    // Not consumed, so a plain tap can still become a click.
                    return false;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (playState == 0) {
                        dragging = false;
                        if (floatHintView.getParent() != null) {
                            windowManager.removeView(floatHintView);
                        }
                        if (nearBottom) {
                            closeHintView.setVisibility(View.INVISIBLE);
                            nearBottom = false;
                        }
                        return false;
                    }
                    // Raw coordinates are cut to whole pixels before the deltas are taken.
                    float rawX = (int) event.getRawX();
                    float rawY = (int) event.getRawY();
                    float dx = rawX - lastRawX;
                    float dy = rawY - lastRawY;

                    // Nothing moves until the finger is 50 px or more from the down point on an
                    // axis. Because lastRawX is still the down point then, the first applied move
                    // includes the whole distance. Example: down at (100,400), a move to (130,420)
                    // is ignored, and a move to (160,420) shifts the window by 60 and 20.
                    if (Math.abs(rawX - downRawX) < 50 && Math.abs(rawY - downRawY) < 50) {
                        return false;
                    }

                    // The compound assignment narrows the float delta into the int coordinate.
                    expandedParams.x += dx;
                    expandedParams.y += dy;

                    // The hint overlay is added once, on the first real move. A failing addView is
                    // swallowed so the drag itself continues.
                    if (!dragging) {
                        dragging = true;
                        try {
                            if (floatHintView.getParent() == null) {
                                windowManager.addView(floatHintView, smallParams);
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    // Clamps the window using the width and height stored in expandedParams: left
                    // edge at 0 or more, right edge within screenWidthPx, top no higher than
                    // statusBarHeight, bottom within usableHeightPx.
                    if (expandedParams.x < 0) {
                        expandedParams.x = 0;
                    }
                    if (expandedParams.x + expandedParams.width > screenWidthPx) {
                        expandedParams.x = screenWidthPx - expandedParams.width;
                    }
                    if (expandedParams.y < statusBarHeight) {
                        expandedParams.y = statusBarHeight;
                    }
                    if (expandedParams.y + expandedParams.height > usableHeightPx) {
                        expandedParams.y = usableHeightPx - expandedParams.height;
                    }
                    // Full physical screen height, navigation bar included. It is measured on
                    // every move, from WindowMetrics on API 30+ and getRealSize below that.
                    int realScreenTotalHeight;
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
                        Rect bounds = metrics.getBounds();
                        realScreenTotalHeight = bounds.height();
                    } else {
                        Point realSize = new Point();
                        windowManager.getDefaultDisplay().getRealSize(realSize);
                        realScreenTotalHeight = realSize.y;
                    }

                    // The close zone is reached when the window top plus the window's and hint's
                    // heights meets the real bottom. Example: with a real height of 2400, a view
                    // 300 tall and a hint 200 tall, any y of 1900 or more shows the close hint.
                    if (expandedParams.y + screenLockView.getHeight() + floatHintView.getHeight() >= realScreenTotalHeight) {
                        closeHintView.setVisibility(View.VISIBLE);
                        nearBottom = true;
                    } else {
                        nearBottom = false;
                        closeHintView.setVisibility(View.INVISIBLE);
                    }
                    windowManager.updateViewLayout(screenLockView, expandedParams);
                    // Stored for the next delta, truncated the same way as above.
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    return false;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    if (playState == 0) {
                        dragging = false;
                        if (floatHintView.getParent() != null) {
                            windowManager.removeView(floatHintView);
                        }
                        if (nearBottom) {
                            closeHintView.setVisibility(View.INVISIBLE);
                            nearBottom = false;
                        }
                        return false;
                    }
                    // Any release ends the drag and takes down the hint overlay.
                    dragging = false;
                    if (floatHintView.getParent() != null) {
                        windowManager.removeView(floatHintView);
                    }
                    // Dropped in the close zone: the coordinates go back to where the drag began
                    // and close is requested with onPlayAt(-1).
                    if (nearBottom) {
                        closeHintView.setVisibility(View.INVISIBLE);
                        expandedParams.x = savedWinX;
                        expandedParams.y = savedWinY;
                        if (callback != null) {
                            callback.onPlayAt(-1);
                        }
                    } else {
                        // Otherwise the last delta is applied and the position is stored in savedX
                        // and savedY, so enterSmall reopens the window here.
                        expandedParams.x += (event.getRawX() - lastRawX);
                        expandedParams.y += (event.getRawY() - lastRawY);
                        savedX = expandedParams.x;
                        savedY = expandedParams.y;
                        windowManager.updateViewLayout(screenLockView, expandedParams);
                    }
                    // A release within 50 px of the down point is not consumed, so it reaches
                    // dragHandle's click listener, which expands the window. Longer drags consume
                    // the release.
                    if (Math.abs(event.getRawX() - downRawX) < 50 && Math.abs(event.getRawY() - downRawY) < 50) {
                        return false;
                    }
                    return true;
                }
            }
            return false;
        }
    };
    /**
     * Registered in showWindow together with addView, and unregistered in release together with
     * removeView.
     */
    public final BroadcastReceiver closeDialogReceiver;
    /**
     * Screen height minus the bottom system-bar inset on API 30+. Below that it is the display
     * metrics height plus the status bar height.
     */
    public int usableHeightPx;
    /**
     * Keeps appInForeground current and, while a song is loaded, re-picks docked or small on each
     * lifecycle change.
     */
    public MyLifecycleObserver.LifecycleListener lifecycleListener;

    /**
     * The order of the steps matters: the screen is measured before any params are built, and
     * bindViews must run before playModeButton, initRecycler and setupPlayer touch the views.
     */
    @SuppressLint("WrongConstant")
    public FloatPlayerManager(Context context) {
        AppLog.log("====FloatStateManager=");

        // On the system close-dialogs broadcast, dialogOpen is cleared and onSystemDialogClosed
        // collapses or restores the window.
        closeDialogReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String reason = intent.getAction();
                if (reason.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    dialogOpen = false;
                    onSystemDialogClosed();
                }
            }
        };
        // In state 4, onPause and onStop return before re-picking the layout, so the dimmed
        // fullscreen stays as it is while the app goes to the background.
        lifecycleListener = new MyLifecycleObserver.LifecycleListener() {
            @Override
            public void onPause() {
                MyLifecycleObserver.LifecycleListener.super.onPause();
                appInForeground = false;
                if (playState == 4) {
                    return;
                }
                if (currentMusic != null) {
                    resumeIfPlaying();
                }
                Log.e("jsdk", "===onPause");
            }

            @Override
            public void onResume() {
                MyLifecycleObserver.LifecycleListener.super.onResume();
                appInForeground = true;
                if (currentMusic != null) {
                    resumeIfPlaying();
                }
                Log.e("jsdk", "===前台onResume");
            }

            @Override
            public void onStart() {
                MyLifecycleObserver.LifecycleListener.super.onStart();
                appInForeground = true;
                if (currentMusic != null) {
                    resumeIfPlaying();
                }
                Log.e("jsdk", "===前台onStart");
            }

            @Override
            public void onStop() {
                MyLifecycleObserver.LifecycleListener.super.onStop();
                appInForeground = false;
                if (playState == 4) {
                    return;
                }
                if (currentMusic != null) {
                    resumeIfPlaying();
                }
                Log.e("jsdk", "===onAppBackground");
            }
        };
        MyLifecycleObserver.getInstance().addListener(lifecycleListener);

        // Views and the window manager come from the application context. The passed context is
        // used only to read the saved play mode.
        appContext = AppContext.getInstance().getApplicationContext();
        initDimensions();
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        // API 30+: width and height come from the window bounds, and statusBarHeight and
        // usableHeightPx come from the system-bar insets, ignoring their visibility. Example:
        // bounds 2400 tall with insets top 80 and bottom 120 give statusBarHeight 80 and
        // usableHeightPx 2280.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            final WindowMetrics metrics = windowManager.getCurrentWindowMetrics();

            //实际屏幕高度

            screenWidthPx = metrics.getBounds().width();
            screenHeightPx = metrics.getBounds().height();

            //获取安全区域信息

            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

            //有效内容高度 = 实际屏幕高度 - 系统Insets

            usableHeightPx = metrics.getBounds().height() - insets.bottom;

            statusBarHeight=insets.top;
            Log.e("jfy",metrics.getBounds().height()+"======="+insets.top+"=="+insets.bottom+"=="+insets.left+"=="+insets.right);
        } else {
            // Older APIs: the real display size gives the screen bounds, and usableHeightPx is the
            // metrics height plus the status bar. Example: metrics 2160 with status bar 80 gives
            // 2240.
            Point size = new Point();

            windowManager.getDefaultDisplay().getRealSize(size);

            DisplayMetrics dm = new DisplayMetrics();

            windowManager.getDefaultDisplay().getMetrics(dm);

            screenWidthPx = size.x;
            screenHeightPx = size.y;

            statusBarHeight = StatusBarUtil.getStatusBarHeight(appContext);
            usableHeightPx=dm.heightPixels+statusBarHeight;
            Log.e("jfy",usableHeightPx+"======="+screenHeightPx+"=="+savedY+"==");
        }

        expandedParams = new WindowManager.LayoutParams();
        smallParams = new WindowManager.LayoutParams();

        // TYPE_APPLICATION_OVERLAY is used from API 26 and TYPE_PHONE below that. Both need the
        // draw-over-other-apps permission, and a refused addView is swallowed in showWindow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            expandedParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            smallParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            expandedParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            smallParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        expandedParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
        expandedParams.gravity = Gravity.START | Gravity.TOP;
        smallParams.gravity = Gravity.START | Gravity.TOP;
        // Not focusable and not touch-modal, so touches outside the window reach the app
        // underneath. Only the main window keeps the screen on.
        expandedParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        smallParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // The main window starts full width, just below the status bar. The mode methods replace
        // these values.
        expandedParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        expandedParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        expandedParams.format = PixelFormat.RGBA_8888;
        expandedParams.y = statusBarHeight;

        // The hint strip sits at the bottom: y = screenHeightPx - smallHeightPx.
        smallParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        smallParams.height = smallHeightPx;
        smallParams.format = PixelFormat.RGBA_8888;
        smallParams.y = screenHeightPx - smallHeightPx;
        bindViews();
        // Restores the saved play mode, choosing among the same three icons as
        // refreshPlayModeIcon.
        playModeValue = PreferenceUtils.getInt(context, "PLAY_MODE", 0);
        if (playModeValue == 0) {
            playModeButton.setImageResource(R.drawable.oo0o0o0o0);
        } else if (playModeValue == 1) {
            playModeButton.setImageResource(R.drawable.oo0000o);
        } else {
            playModeButton.setImageResource(R.drawable.o0oooo00o0oo);
        }
        // Both calls depend on the views bound above.
        initRecycler();
        setupPlayer();
    }

    private void onPlayToggleTap(View view) {
        if (callback != null) {
            callback.onTogglePlay();
        }
    }

    private void onCoverClick(View view) {
        loadCoverAsync();
    }

    /**
     * When the app is in the background, the loading hook runs before the window re-docks or
     * shrinks.
     */
    private void onRestoreClick(View view) {
        if (!appInForeground) {
            openLoading();
        }
        resumeIfPlaying();
    }

    /**
     * Runs on the io scheduler inside Observable.create, emits a single value and completes. The
     * two emit methods below work the same way.
     */
    private void emitIsLiked(@NonNull ObservableEmitter<Boolean> emitter) throws Throwable {
        emitter.onNext(AppContext.getInstance().getRepository().isLiked(currentMusic));
        emitter.onComplete();
    }

    private void emitHasNoMv(ObservableEmitter<Boolean> emitter) throws Throwable {
        emitter.onNext(AppContext.getInstance().getRepository().hasNoMv(currentMusic));
        emitter.onComplete();
    }

    private void onPrevTap(View view) {
        if (callback != null) {
            callback.onPrev();
        }
    }

    private void emitIsDownloaded(@NonNull ObservableEmitter<Boolean> emitter) throws Throwable {
        emitter.onNext(AppContext.getInstance().getRepository().isDownloaded(currentMusic));
        emitter.onComplete();
    }

    /**
     * Target of the 300 ms repost in showWindow.
     */
    private void enterInAppDelayed() {
        enterInApp();
    }

    private void onResumeClick(View view) {
        resumeIfPlaying();
    }

    private void onPlayModeIconClick(View view) {
        refreshPlayModeIcon();
    }

    /**
     * Without a current song nothing happens; otherwise startDownload hands the song to the download
     * service and it is marked downloaded.
     */
    private void onDownloadClick(View view) {
        if (currentMusic == null) {
            return;
        }
        startDownload(currentMusic);
        setDownloaded(Boolean.TRUE);
    }

    /**
     * Expands only from the docked or small layouts. Taps in other states are ignored.
     */
    private void onExpandClick(View view) {
        if (playState == 1 || playState == 0) {
            enterFloatingStart();
        }
    }

    /**
     * Acts only for songs flagged is_mv == 1. It opens an external viewer with the song id as the
     * video id at time 0; NEW_TASK is needed because the start goes through the application. The
     * layout is then re-picked.
     */
    private void onMvClick(View view) {
        if (currentMusic != null && currentMusic.getIs_mv() == 1) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + currentMusic.getId() + "#t=0"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getInstance().startActivity(intent);
            resumeIfPlaying();
        }
    }

    /**
     * Reached through dragTouchListener's unconsumed short taps. Like the expand button, it works
     * only from states 0 and 1.
     */
    private void onDragHandleClick(View view) {
        if (playState == 1 || playState == 0) {
            enterFloatingStart();
        }
    }

    private void onFullscreenClick(View view) {
        enterFullscreen();
    }

    private void onNextTap(View view) {
        if (callback != null) {
            callback.onNext();
        }
    }

    private void onAddToListClick(View view) {
        openSonglist();
    }

    private void onCloseClick(View view) {
        if (callback != null) {
            callback.onPlayAt(-1);
        }
    }

    /**
     * Does nothing while the window is already attached. Otherwise it adds the window, registers
     * the receiver and picks the starting layout: docked when the app is in the foreground on a
     * BaseMusicActivity whose music player has a player view, small otherwise. If addView throws,
     * the receiver is not registered and the window stays hidden.
     */
    public final synchronized void showWindow() {
        if (screenLockView.getParent() == null) {
            try {
                IntentFilter closeDialog = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                windowManager.addView(screenLockView, expandedParams);
                appContext.registerReceiver(closeDialogReceiver, closeDialog);

                if (appInForeground && AppContext.getInstance().getCurrentActivity() != null && AppContext.getInstance().getCurrentActivity() instanceof BaseMusicActivity && AppContext.getInstance().getMusicPlayer() != null && AppContext.getInstance().getMusicPlayer().hasPlayerView()) {
                    playState = 0;
                    enterInApp();
                    // The docked position is computed a second time, 300 ms later, from the player
                    // view's screen Y at that moment.
                    screenLockView.postDelayed(() -> {
                        enterInAppDelayed();
                    }, 300);
                } else {
                    playState = 1;
                    enterSmall();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * A list with the same ids in the same order leaves the adapter untouched. A different size or
     * any id mismatch replaces both the local copy and the adapter list. It then scrolls to
     * currentMusic's index, found by equals.
     */
    public void updatePlaylist(List<MusicEntity> items) {
        int s = playlist.size();
        if (s == items.size()) {
            for (int i = 0; i < s; i++) {
                if (!TextUtils.equals(playlist.get(i).getId(), items.get(i).getId())) {
                    playlist.clear();
                    playlist.addAll(items);
                    setPlaylistSongs(items);
                    break;
                }
            }
        } else {
            playlist.clear();
            playlist.addAll(items);
            setPlaylistSongs(items);
        }
        playlistRecycler.scrollToPosition(items.indexOf(currentMusic));
    }

    /**
     * State 4: panels hidden, fullscreenContainer shown, player moved down by fullscreenTopMargin
     * + statusBarHeight at fullscreenWidth, and window brightness forced to 0.01. canScroll is
     * enabled here and disabled in enterFloatingStart, and the view's scroll listener calls
     * enterFloatingStart.
     */
    public final void enterFullscreen() {
        playState = 4;
        if (youTubeControls != null) {
            youTubeControls.setControlsVisible(false);
        }
        screenLockView.setCanScroll(true);
        overlayLayout.setVisibility(View.GONE);
        controlsLayout.setVisibility(View.GONE);
        fullscreenContainer.setVisibility(View.VISIBLE);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) youTubePlayerView.getLayoutParams();
        layoutParams.topMargin = fullscreenTopMargin + statusBarHeight;
        layoutParams.width = fullscreenWidth;
        youTubePlayerView.setLayoutParams(layoutParams);
        // If brightness was never overridden, the saved value is the platform default of -1. That
        // is not 0, so enterFloatingStart restores -1, which means system brightness.
        savedBrightness = expandedParams.screenBrightness;
        expandedParams.screenBrightness = 0.01f;
        windowManager.updateViewLayout(screenLockView, expandedParams);
    }

    public void show() {
        showWindow();
    }

    /**
     * The playing hook runs first. When AppContext.isCurrentMusic(song) is false the video plays.
     * When it is true and the video is playing, the video is paused instead.
     */
    public void startVideo(MusicEntity song) {
        AppLog.log("===startVideo=");
        setVideoPlaying(true);
        if (!AppContext.getInstance().isCurrentMusic(song)) {
            if (youTubePlayer != null) {
                youTubePlayer.play();
                isVideoPlaying = true;
            }
        } else {
            if (isPlaying()) {
                if (youTubePlayer != null) {
                    youTubePlayer.pause();
                    isVideoPlaying = false;
                }
            }
        }
    }

    /**
     * Clears the song and list. If the window is attached, it also pauses, replaces the loaded
     * video with the id "null", unregisters the receiver and removes the window, so a later
     * showWindow adds it again.
     */
    public void release() {
        currentMusic = null;
        playlist.clear();
        if (screenLockView != null && screenLockView.getParent() != null) {
            pauseVideo();
            if (youTubePlayer != null) {
                youTubePlayer.loadVideo("null", 0);
            }
            appContext.unregisterReceiver(closeDialogReceiver);
            windowManager.removeView(screenLockView);
        }
    }

    /**
     * True only while the window is attached and in state 2.
     */
    public boolean isExpanded() {
        if (screenLockView.getParent() == null) {
            return false;
        }
        return playState == 2;
    }

    /**
     * Skipped when detached or in state 4. It removes any leftover drag hint, fixes the player at
     * videoWidth × playerHeightPx, and gives the window full width and playerHeightPx height at x
     * 0.
     */
    public void enterInApp() {
        if (screenLockView.getParent() == null) {
            return;
        }
        if (playState == 4) {
            return;
        }
        if (floatHintView.getParent() != null) {
            windowManager.removeView(floatHintView);
            closeHintView.setVisibility(View.INVISIBLE);
        }

        if (!appInForeground) {
            openLoading();
        }
        if (youTubeControls != null) {
            youTubeControls.setControlsVisible(false);
        }

        overlayLayout.setVisibility(View.GONE);
        controlsLayout.setVisibility(View.GONE);
        playState = 0;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) youTubePlayerView.getLayoutParams();
        layoutParams.width = videoWidth;
        layoutParams.height = playerHeightPx;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
        youTubePlayerView.setLayoutParams(layoutParams);
        expandButton.setVisibility(View.VISIBLE);
        expandedParams.width = screenWidthPx;
        expandedParams.height = playerHeightPx;
        expandedParams.x = 0;
        // Y comes from the music player's player-view screen Y. 0 means the bottom of
        // usableHeightPx, or of screenHeightPx when IS_ACTION_BAR is set, minus the player height;
        // any other value is used plus dockOffset. Example: usable 2280 and player 300 give y
        // 1980. Without a music player, y keeps its previous value.
        if (AppContext.getInstance().getMusicPlayer() != null) {
            int y;
            int playerMode = AppContext.getInstance().getMusicPlayer().getPlayerViewScreenY();
            if (playerMode == 0) {
                if (!PreferenceUtils.getBoolean(appContext, "IS_ACTION_BAR", false)) {
                    y = usableHeightPx - playerHeightPx;
                } else {
                    y = screenHeightPx - playerHeightPx;
                }
            } else {
                y = playerMode + dockOffset;
            }
            expandedParams.y = y;
        }

        windowManager.updateViewLayout(screenLockView, expandedParams);
        AppLog.log("===enterinapp===");
    }

    /**
     * State 2. Coming from 3 it leaves the player's fullscreen; coming from 4 it undoes the dimmed
     * layout, and the restored brightness is applied by the updateViewLayout below.
     */
    public final void enterFloatingStart() {
        if (youTubeControls != null) {
            youTubeControls.setControlsVisible(true);
        }
        if (playState == 3) {
            youTubePlayerView.exitFullScreen();
        } else if (playState == 4) {
            screenLockView.setCanScroll(false);
            overlayLayout.setVisibility(View.VISIBLE);
            controlsLayout.setVisibility(View.VISIBLE);
            fullscreenContainer.setVisibility(View.GONE);
            if (savedBrightness == 0) {
                savedBrightness = 1f;
            }
            expandedParams.screenBrightness = savedBrightness;
        }
        // restoreButton and closeButton are shown only when coming from the small window.
        if (playState == 1) {
            restoreButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
        } else {
            restoreButton.setVisibility(View.INVISIBLE);
            closeButton.setVisibility(View.GONE);
        }
        playState = 2;
        expandButton.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) youTubePlayerView.getLayoutParams();
        layoutParams.topMargin = 0;
        // Width 0 with endToEnd set to the parent is ConstraintLayout's match-constraint, so the
        // player fills the window width.
        layoutParams.width = 0;
        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        youTubePlayerView.setLayoutParams(layoutParams);

        Log.e("jfyv","======start==");
        expandedParams.width = screenWidthPx;
        expandedParams.x = 0;
        // In the foreground the panel starts at 0 with the dim view shown, and is usableHeightPx
        // tall, or screenHeightPx with IS_ACTION_BAR. In the background it starts below the status
        // bar with no dim view. Example: usable 2280 with status bar 80 gives a height of 2200.
        expandedParams.y = appInForeground ? 0 : statusBarHeight;
        if (appInForeground) {
            if (!PreferenceUtils.getBoolean(appContext, "IS_ACTION_BAR", false)) {
                expandedParams.height = usableHeightPx;
            } else {
                expandedParams.height = screenHeightPx;
            }
            dimView.setVisibility(View.VISIBLE);
        } else {
            dimView.setVisibility(View.GONE);
            expandedParams.height = usableHeightPx-statusBarHeight;
        }
        windowManager.updateViewLayout(screenLockView, expandedParams);
        overlayLayout.setVisibility(View.VISIBLE);
        controlsLayout.setVisibility(View.VISIBLE);
        // Both lookups run asynchronously and update the MV and download buttons on the main
        // thread.
        refreshMvButton();
        loadDownloadedAsync();
    }

    /**
     * From player fullscreen it goes back to the expanded panel. From expanded it collapses to
     * docked or small. Other states are left alone.
     */
    public void onSystemDialogClosed() {
        if (playState == 3) {
            enterFloatingStart();
        } else if (playState == 2) {
            resumeIfPlaying();
        }
    }

    public void requestClose() {
        if (callback != null) {
            callback.onPlayAt(-1);
        }
    }

    /**
     * The video is paused only when there is no song or AppContext.isCurrentMusic(currentMusic) is
     * false. The playing hook is cleared in either case.
     */
    public void pauseVideo() {
        AppLog.log("===pauseVideo=");
        setVideoPlaying(false);
        if ((currentMusic == null || !AppContext.getInstance().isCurrentMusic(currentMusic)) && youTubePlayer != null) {
            AppLog.log("===pauseVideo 1=");
            youTubePlayer.pause();
            isVideoPlaying = false;
        }
    }

    /**
     * controls(0) turns off the player's own controls. YouTubeControlsUi, installed in onReady,
     * provides the on-screen UI instead.
     */
    public final void setupPlayer() {
        PlayerOptions.Builder builder = new PlayerOptions.Builder();
        builder.controls(0);
        PlayerOptions playerOptions = builder.build();
        youTubePlayerView.initialize(new PlayerStateListener() {
            // Wired as the controls' next listener. It expands only from the docked or small
            // layouts.
            private void onMinimizeTap(View view) {
                if (playState == 1 || playState == 0) {
                    enterFloatingStart();
                }
            }

            // Wired as the controls' prev listener. It toggles between the player's fullscreen and
            // the expanded panel.
            private void onFullscreenBack(View view) {
                if (playState == 3) {
                    enterFloatingStart();
                } else {
                    enterPlayerFullscreen();
                }
            }

            @Override
            public void onReady(@NonNull VideoPlayer youTubePlayer) {
                dragHandle.setVisibility(View.INVISIBLE);
                FloatPlayerManager.this.youTubePlayer = youTubePlayer;
                youTubePlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                youTubeControls = new YouTubeControlsUi(youTubePlayerView, youTubePlayer);
                youTubePlayerView.setCustomPlayerUi(youTubeControls.getView());
                youTubeControls.setControlsVisible(false);
                youTubeControls.setMenuVisible(false);
                youTubeControls.setSeekBarVisible(false);
                updateControls(youTubeControls);
                youTubeControls.setOnPrevListener(view -> onFullscreenBack(view));
                youTubeControls.setOnNextListener(view -> onMinimizeTap(view));
                youTubeControls.setDragListener(dragTouchListener);
                // Play/pause, next/prev and fullscreen buttons are shown only while the player is
                // in its own fullscreen, which the listener below keeps in sync.
                if (youTubePlayerView.isFullScreen()) {
                    youTubeControls.setPlayPauseVisible(true);
                    youTubeControls.setFullscreenVisible(true);
                    youTubeControls.setNextPrevVisible(true);
                } else {
                    youTubeControls.setPlayPauseVisible(false);
                    youTubeControls.setNextPrevVisible(false);
                    youTubeControls.setFullscreenVisible(false);
                }
                if (screenLockView.getParent() == null) {
                    return;
                }
                if (currentMusic != null) {
                    bindMusic(playlist, currentMusic);
                }
            }


            @Override
            public void onError(@NonNull VideoPlayer youTubePlayer, @NonNull VideoError playerError) {
                super.onError(youTubePlayer, playerError);
            }

            @Override
            public void onStateChanged(VideoPlayer youTubePlayer, VideoState playerState) {
                super.onStateChanged(youTubePlayer, playerState);
                if (playerState == VideoState.ENDED) {
                    isVideoPlaying = false;
                } else if (playerState == VideoState.PAUSED) {
                    isVideoPlaying = false;
                } else if (playerState == VideoState.PLAYING) {
                    isVideoPlaying = true;
                } else if (playerState == VideoState.UNSTARTED) {
                    isVideoPlaying = false;
                } else if (playerState == VideoState.BUFFERING) {
                    isVideoPlaying = true;
                }
                AppLog.log("===onStateChange===" + playerState);
                pendingSeekMs = -1;
                if (screenLockView.getParent() == null) {
                    pauseVideo();
                    return;
                }
                if (AppContext.getInstance().isCurrentMusic(currentMusic)) {
                    return;
                }
                if (playerState == VideoState.PLAYING) {
                    setVideoPlaying(true);
                    if (callback != null) {
                        callback.onPlayingChanged(true);
                    }
                } else if (playerState == VideoState.ENDED) {
                    if (callback != null) {
                        callback.onPlaybackEnded();
                    }
                } else if (playerState == VideoState.PAUSED) {
                    setVideoPlaying(false);
                    AppLog.log("====yt==paused=");
                    if (callback != null) {
                        callback.onPlayingChanged(false);
                    }
                }
            }

            @Override
            public void onCurrentSecond(@NonNull VideoPlayer youTubePlayer, float currentSecond) {
                super.onCurrentSecond(youTubePlayer, currentSecond);
                // while a seek is pending, ignore ticks until the player reaches the target second
                if (pendingSeekMs > 0) {
                    // Example: with pendingSeekMs 65000 the target is second 65. A tick at 64.9
                    // truncates to 64 and is dropped; a tick at 65.3 is accepted, clears the
                    // target and reports 65300 ms.
                    int p = pendingSeekMs / 1000;
                    if (p != ((int) currentSecond)) return;
                }
                pendingSeekMs = -1;
                if (callback != null) {
                    callback.onProgress(currentSecond * 1000, currentDurationMs);
                }
                updateProgress(currentDurationMs, currentSecond * 1000);
            }

            @Override
            public void onVideoDuration(@NonNull VideoPlayer youTubePlayer, float duration) {
                super.onVideoDuration(youTubePlayer, duration);
                if (screenLockView.getParent() == null) {
                    pauseVideo();
                    return;
                }
                currentDurationMs = duration * 1000;
                if (callback != null) {
                    callback.onDurationChanged(currentDurationMs);
                }
            }
        }, playerOptions);
        // The player fullscreen buttons follow the fullscreen state. youTubePlayer is non-null
        // only after onReady has also created youTubeControls.
        youTubePlayerView.addFullScreenListener(new FullscreenChangeListener() {
            @Override
            public void onExitFullscreen() {
                if (playState == 2) {
                    setFullscreenFlag(false);
                }
                if (youTubePlayer != null) {
                    youTubeControls.setPlayPauseVisible(false);
                    youTubeControls.setNextPrevVisible(false);
                    youTubeControls.setFullscreenVisible(false);
                }
            }

            @Override
            public void onEnterFullscreen() {
                setFullscreenFlag(true);
                if (youTubePlayer != null) {
                    youTubeControls.setPlayPauseVisible(true);
                    youTubeControls.setNextPrevVisible(true);
                    youTubeControls.setFullscreenVisible(true);
                }
            }
        });
        // The full, mini and float variants of prev, next and play share the listeners declared
        // above.
        expandButton.setOnClickListener(view -> onExpandClick(view));
        mvButton.setOnClickListener(this::onMvClick);
        resumeButton.setOnClickListener(this::onResumeClick);
        restoreButton.setOnClickListener(this::onRestoreClick);
        closeButton.setOnClickListener(this::onCloseClick);
        addToListButton.setOnClickListener(this::onAddToListClick);
        fullscreenButton.setOnClickListener(this::onFullscreenClick);
        downloadButton.setOnClickListener(view -> onDownloadClick(view));
        coverButton.setOnClickListener(view -> onCoverClick(view));
        playModeButton.setOnClickListener(view -> onPlayModeIconClick(view));
        // A scroll on the root view (enabled in state 4) expands the window.
        screenLockView.setScrollListener(() -> enterFloatingStart());
        playToggleButton.setOnClickListener(onPlayToggleClick);
        playToggleButtonMini.setOnClickListener(onPlayToggleClick);
        prevButton.setOnClickListener(onPrevClick);
        prevButtonMini.setOnClickListener(onPrevClick);
        prevButtonFloat.setOnClickListener(onPrevClick);
        nextButton.setOnClickListener(onNextClick);
        nextButtonMini.setOnClickListener(onNextClick);
        nextButtonFloat.setOnClickListener(onNextClick);
        // Touch and click coexist on the handle because the touch listener leaves taps unconsumed.
        dragHandle.setOnTouchListener(dragTouchListener);
        dragHandle.setOnClickListener(view -> onDragHandleClick(view));

    }

    /**
     * Takes the mode from the callback when one is set; otherwise the last known value stays.
     * Values 0 and 1 have their own icons, and any other value gets the third.
     */
    public final void refreshPlayModeIcon() {
        if (callback != null) {
            playModeValue = callback.getPlayMode();
        }
        if (playModeValue == 0) {
            playModeButton.setImageResource(R.drawable.oo0o0o0o0);
        } else if (playModeValue == 1) {
            playModeButton.setImageResource(R.drawable.oo0000o);
        } else {
            playModeButton.setImageResource(R.drawable.o0oooo00o0oo);
        }
    }

    /**
     * Queries hasNoMv for currentMusic and hands the result to setMvButtonState, the same hook
     * loadCoverAsync uses.
     */
    public final void refreshMvButton() {
        if (currentMusic == null) {
            return;
        }
        Observable.<Boolean>create(emitter -> emitHasNoMv(emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyConsumer<Boolean>(null) {
            @Override
            public void onNext(Boolean s) {
                super.onNext(s);
                setMvButtonState(s);
            }
        });
    }

    /**
     * Both roots are inflated with no parent because they are added directly to the WindowManager.
     */
    public void bindViews() {
        LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        screenLockView = (ScreenLockView) inflater.inflate(R.layout.o00o000o0o0, null);
        floatHintView = inflater.inflate(R.layout.o0000o0000, null);
        youTubePlayerView = screenLockView.findViewById(R.id.ooo0o0oo00o0);
        closeHintView = screenLockView.findViewById(R.id.o00o);
        overlayLayout = screenLockView.findViewById(R.id.oo000o);
        controlsLayout = screenLockView.findViewById(R.id.oo0o);
        fullscreenContainer = screenLockView.findViewById(R.id.o00o000o0o0);
        dimView = screenLockView.findViewById(R.id.o0o0oo0oo00);
        ToolbarHelper.adjustForStatusBar(appContext,dimView);

        resumeButton = screenLockView.findViewById(R.id.ooo00oooo000);
        restoreButton = screenLockView.findViewById(R.id.oo0);
        closeButton = screenLockView.findViewById(R.id.o000o0o0oo);
        addToListButton = screenLockView.findViewById(R.id.o0ooo0o0o0);
        mvButton = screenLockView.findViewById(R.id.o00);
        coverButton = screenLockView.findViewById(R.id.o0oo0oooo0);
        downloadButton = screenLockView.findViewById(R.id.o000oo0o);
        fullscreenButton = screenLockView.findViewById(R.id.o0o000oo);
        playlistRecycler = screenLockView.findViewById(R.id.oo00o00);
        expandButton = screenLockView.findViewById(R.id.o000o);
        playToggleButton = screenLockView.findViewById(R.id.oooo0oo00);
        playToggleButtonMini = screenLockView.findViewById(R.id.oo0000o0o0o);
        playModeButton = screenLockView.findViewById(R.id.o0o0ooo);
        prevButtonMini = screenLockView.findViewById(R.id.oooo00o);
        prevButtonFloat = screenLockView.findViewById(R.id.oo0000o0oo0);
        prevButton = screenLockView.findViewById(R.id.oo0o0);
        nextButton = screenLockView.findViewById(R.id.oo000);
        nextButtonMini = screenLockView.findViewById(R.id.o00o0);
        nextButtonFloat = screenLockView.findViewById(R.id.ooo0ooo0);
        dragHandle = screenLockView.findViewById(R.id.oo00o);
        titleText = screenLockView.findViewById(R.id.oo0oo00o00);
        overlayTitleText = screenLockView.findViewById(R.id.o00ooo0o);
        controlsTitleText = screenLockView.findViewById(R.id.o0oo00oo0);
        playStateIcon = screenLockView.findViewById(R.id.oo00o0000o);
        authorText = screenLockView.findViewById(R.id.oo0oo0);
    }

    /**
     * show() attaches the window if needed. The list is compared by id exactly as in
     * updatePlaylist, currentMusic is set, and for a null song only the list and scroll are
     * updated.
     */
    public void bindMusic(List<MusicEntity> songs, MusicEntity selectedSong) {
        show();
        int s = playlist.size();
        if (s == songs.size()) {
            for (int i = 0; i < s; i++) {
                if (!TextUtils.equals(playlist.get(i).getId(), songs.get(i).getId())) {
                    playlist.clear();
                    playlist.addAll(songs);
                    setPlaylistSongs(songs);
                    break;
                }
            }
        } else {
            playlist.clear();
            playlist.addAll(songs);
            setPlaylistSongs(songs);
        }
        playlistRecycler.scrollToPosition(songs.indexOf(selectedSong));
        currentMusic = selectedSong;
        if (selectedSong != null) {
            // When AppContext.isCurrentMusic(selectedSong) is false, the video loads at time 0 and
            // plays if the player is ready. If the player is not ready, the drag handle stays
            // visible until onReady binds the song again. When it is true, the video is paused and
            // the handle shows the song's cover.
            if (!AppContext.getInstance().isCurrentMusic(selectedSong)) {
                if (youTubePlayer != null) {
                    youTubePlayer.loadVideo(selectedSong.getId(), 0);
                    youTubePlayer.play();
                    isVideoPlaying = true;
                    dragHandle.setVisibility(View.INVISIBLE);
                } else {
                    dragHandle.setVisibility(View.VISIBLE);
                }
            } else {
                if (youTubePlayer != null) {
                    youTubePlayer.pause();
                    isVideoPlaying = false;
                }
                loadHandleCover(selectedSong);
                dragHandle.setVisibility(View.VISIBLE);
            }
            setSelectedItem(selectedSong.getId(), true);
            titleText.setText(selectedSong.getTitle());
            overlayTitleText.setText(selectedSong.getTitle());
            controlsTitleText.setText(selectedSong.getTitle());
            authorText.setText(selectedSong.getAuthor());
            loadCover(selectedSong);
            // The download button is hidden while there are fewer than 3 playlists or the song is
            // local.
            if (AppContext.getInstance().getPlaylists().size() < 3) {
                downloadButton.setVisibility(View.GONE);
            } else {
                if (selectedSong.getIsLocalMusic()) {
                    downloadButton.setVisibility(View.GONE);
                } else {
                    downloadButton.setVisibility(View.VISIBLE);
                }
            }
            refreshMvButton();
            loadDownloadedAsync();
        }
    }

    /**
     * Skipped when detached or in dimmed fullscreen. Coming from player fullscreen, it exits that
     * first and then continues.
     */
    public void enterSmall() {
        if (screenLockView.getParent() == null) {
            return;
        }
        if (playState == 3) {
            youTubePlayerView.exitFullScreen();
        } else if (playState == 4) {
            return;
        }
        if (youTubeControls != null) {
            youTubeControls.setControlsVisible(false);
        }
        overlayLayout.setVisibility(View.GONE);
        controlsLayout.setVisibility(View.GONE);
        playState = 1;
        expandButton.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) youTubePlayerView.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        youTubePlayerView.setLayoutParams(layoutParams);

        // The window shrinks to videoWidth with wrapped height at savedX/savedY, the last dropped
        // position, or (0,0) before any drag.
        expandedParams.width = videoWidth;
        expandedParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        expandedParams.x = savedX;
        expandedParams.y = savedY;
        windowManager.updateViewLayout(screenLockView, expandedParams);
        AppLog.log("===entersmall===");
    }

    /**
     * Queries isLiked for currentMusic and hands the result to setMvButtonState; nothing happens
     * without a current song.
     */
    public final void loadCoverAsync() {
        if (currentMusic == null) {
            return;
        }
        Observable.<Boolean>create(emitter -> emitIsLiked(emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyConsumer<Boolean>(null) {
            @Override
            public void onNext(Boolean s) {
                super.onNext(s);
                setMvButtonState(s);
            }
        });
    }

    /**
     * Docks only when all of these hold: app in the foreground, current activity a
     * BaseMusicActivity, a music player with a player view, and getCurrentState() == 0. Otherwise
     * it shows the small window, even if it was expanded.
     */
    public void resumeIfPlaying() {
        if (appInForeground && AppContext.getInstance().getCurrentActivity() != null && AppContext.getInstance().getCurrentActivity() instanceof BaseMusicActivity && AppContext.getInstance().getMusicPlayer() != null && AppContext.getInstance().getMusicPlayer().hasPlayerView() && AppContext.getInstance().getCurrentState() == 0) {
            enterInApp();
        } else {
            enterSmall();
        }
    }

    public void onPlaybackProgress(long currentPosition, long duration, long currentMs) {
        // -1 stands for "unknown", and the video's duration in milliseconds is used instead.
        if (currentMs == -1) {
            currentMs = (long) currentDurationMs;
        }
        if (currentMusic == null) {
            return;
        }
        // The video follows the external position only when
        // AppContext.isCurrentMusic(currentMusic) is false. The integer division drops the
        // remainder, so 65999 seeks to 65.
        if (!AppContext.getInstance().isCurrentMusic(currentMusic)) {
            if (youTubePlayer != null) {
                youTubePlayer.seekTo(currentPosition / 1000);
            }
        }
        updateProgress(currentMs, currentPosition);
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * State 3. From API 28 the window may extend into short-edge cutouts, and it is pinned at
     * (0,0).
     */
    public void enterPlayerFullscreen() {
        youTubePlayerView.enterFullScreen();
        playState = 3;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            expandedParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        expandedParams.x = 0;
        expandedParams.y = 0;
        // width and height swapped for landscape
        expandedParams.width = screenHeightPx;
        expandedParams.height = screenWidthPx;
        windowManager.updateViewLayout(screenLockView, expandedParams);
        overlayLayout.setVisibility(View.GONE);
        controlsLayout.setVisibility(View.GONE);
    }

    /**
     * Queries isDownloaded for currentMusic and hands the result to setDownloaded.
     */
    public final void loadDownloadedAsync() {
        if (currentMusic == null) {
            return;
        }
        Observable.<Boolean>create(emitter -> emitIsDownloaded(emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyConsumer<Boolean>(null) {
            @Override
            public void onNext(Boolean s) {
                super.onNext(s);
                setDownloaded(s);
            }
        });
    }

    public boolean isPlaying() {
        return isVideoPlaying;
    }

    /**
     * Called with true before play is commanded and with false before pause, and again on PLAYING
     * and PAUSED from the player.
     */
    public abstract void setVideoPlaying(boolean playing);

    /**
     * Called once in onReady, after the custom controls are created.
     */
    public abstract void updateControls(PlayerControls controls);

    /**
     * Called from the download button only when a song is current.
     */
    public abstract void startDownload(MusicEntity music);

    public abstract void initRecycler();

    /**
     * Receives milliseconds: from progress ticks it gets the duration and the position.
     */
    public abstract void updateProgress(float duration, float currentPosition);

    public abstract void loadCover(MusicEntity music);

    public final void setFullscreenFlag(boolean fullscreen) {
    }

    /**
     * Fed by loadDownloadedAsync, and with TRUE right after a download is started.
     */
    public abstract void setDownloaded(Boolean downloaded);

    /**
     * Runs first in the constructor, when the screen sizes, statusBarHeight and usableHeightPx are
     * still 0 and no views are bound.
     */
    public abstract void initDimensions();

    /**
     * Fed by both refreshMvButton and loadCoverAsync.
     */
    public abstract void setMvButtonState(Boolean hidden);

    public abstract void openSonglist();

    /**
     * Called from bindMusic with the selected song's id and true.
     */
    public abstract void setSelectedItem(String id, boolean selected);

    /**
     * Called only when the incoming list differs from the local copy.
     */
    public abstract void setPlaylistSongs(List<MusicEntity> items);

    /**
     * Called when the window restores or docks while the app is in the background.
     */
    public abstract void openLoading();

    /**
     * Called when AppContext.isCurrentMusic is true for the bound song and the drag handle is
     * shown.
     */
    public abstract void loadHandleCover(MusicEntity musicEntity);

    /**
     * Times are in ms. onPlayAt(-1) is sent from the close zone, the close button and
     * requestClose.
     */
    public interface PlayerCallback {
        void onPrev();

        void onMoved(int min, int max);

        void onTogglePlay();

        /**
         * Position and duration in milliseconds, reported from each accepted progress tick.
         */
        void onProgress(float currentMs, float durationMs);

        void onPlayAt(int mode);

        void onPlaybackEnded();

        void onPlayingChanged(boolean playing);

        /**
         * Polled by refreshPlayModeIcon. 0 and 1 have their own icons, and any other value shares
         * the third.
         */
        int getPlayMode();

        void onRemove(MusicEntity music);

        void onNext();

        void onSeekRequested(float v);

        /**
         * Milliseconds, reported each time the player reports a duration while the window is
         * attached.
         */
        void onDurationChanged(float duration);
    }
}
