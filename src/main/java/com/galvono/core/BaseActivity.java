/*
 * Maps the lifecycle hooks of BaseMusicActivity onto the shorter hooks that screens override. Most
 * map one-to-one, and most are empty by default. initPresenter builds an ActivityComponent so the
 * screen can set its presenter, then attaches it. initPlayer binds the music and download
 * services. Play state, progress and mode callbacks are forwarded under the screen's own hook
 * names. Resume and pause become onVisibilityChanged.
 */
package com.galvono.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galvono.MyApp;
import com.library.musicplay.greendao.MusicEntity;
import com.supermusic.free.music.player.online.offline.music.R;

/**
 * Base of the app's screens: builds the screen through the hooks below, injects its presenter,
 * and binds the music service, whose callbacks reach the screen under the hook names it uses.
 */
public abstract class BaseActivity<T extends ActivityPresenter> extends BaseMusicActivity<T, PlayerView3> {
    /**
     * Null until initPresenter runs.
     */
    public ActivityComponent activityComponent;
    public AppRateHelper ratingHelper = new AppRateHelper();

    public abstract View createContentView();

    @Override
    public View getContentView() {
        return createContentView();
    }

    /**
     * The id of the player bar, on the screens that show one.
     */
    @Override
    public int getPlayerViewId() {
        return R.id.player_bar;
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initReceivers() {
        registerCallbacks();
    }

    public void registerCallbacks() {
    }

    /**
     * The screen's bindPresenter sets the presenter through the component; it is attached here.
     */
    @Override
    public void initPresenter() {
        // Works only when the Application is MyApp, otherwise it throws ClassCastException. Each
        // screen gets its own component over the shared AppComponent.
        activityComponent = new ActivityComponent(((MyApp) getApplication()).getAppComponent());
        bindPresenter();
        // Screens whose bindPresenter sets nothing skip attaching.
        if (presenter != null) {
            presenter.attach(this);
        }
    }

    public void bindPresenter() {
    }

    @Override
    public void initPlayer() {
        // BIND_AUTO_CREATE starts the service if it is not running. Both bindings report through
        // the base class's connection objects.
        bindService(new Intent(this, MusicService2.class), musicConnection, Context.BIND_AUTO_CREATE);
        bindService(new Intent(this, DownloadService.class), queueConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void initViews() {
        initView();
    }

    public void initView() {
    }

    @Override
    public void initAdapter() {
    }

    @Override
    public void initListeners() {
        onPostInit();
    }

    public void onPostInit() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void syncPlayerState() {
        // Runs the base sync first, so onServiceReady and onPlayerReady see the updated state.
        super.syncPlayerState();
        onServiceReady();
    }

    /**
     * The music service is bound: the screen reads the player's state in onPlayerReady.
     */
    public void onServiceReady() {
        onPlayerReady();
    }

    @Override
    public void onQueueServiceConnected() {
        onBindService();
    }

    @Override
    public void onQueueServiceDisconnected() {
        onUnbindService();
    }

    /**
     * The download service is bound.
     */
    public void onBindService() {
    }

    public void onUnbindService() {
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisibilityChanged(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        onVisibilityChanged(false);
    }

    public void onVisibilityChanged(boolean visible) {
    }

    /**
     * Left empty, so a change in play status reaches screens only through onPlayStatusUpdate.
     */
    @Override
    public void onPlayStatusChanged(boolean b) {
    }

    @Override
    public void onPlayStatusUpdate(boolean flag) {
        // onPlayStatusUpdate is forwarded to onPlayStateChanged.
        onPlayStateChanged(flag);
    }

    public void onPlayStateChanged(boolean isPlay) {
    }

    @Override
    public void onProgressChanged(long position, long bufferPosition, long duration) {
        onProgressUpdate(position, bufferPosition, duration);
    }

    public void onProgressUpdate(long current, long bufferPosition, long duration) {
    }

    @Override
    public void onPlayModeChanged(int playMode) {
        onRepeatModeChanged(playMode);
    }

    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onPlayerReady() {
    }

    @Override
    public void onMusicChanged(MusicEntity music) {
    }

    public void showCacheSize(long size) {
    }

    public void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        // onUnbindService runs only if the download service was connected. It runs before
        // super.onDestroy, while the screen is still set up.
        if (queueService != null) {
            onUnbindService();
        }
        super.onDestroy();
    }
}
