/*
 * Builds each screen's presenter from the shared AppComponent and stores it in that screen's
 * presenter field. Every inject call makes a new presenter. Presenters that work on stored songs
 * and lists get the DaoSession, the call screen gets the request helper, the search screen gets
 * both, and settings and the player screen get neither.
 */
package com.galvono.core;

import com.galvono.dt.ui.BofangActivity;
import com.galvono.dt.ui.CallActivity;
import com.galvono.dt.ui.MusicActivity;
import com.galvono.dt.ui.MusicManagerActivity;
import com.galvono.dt.ui.ShezhiActivity;
import com.galvono.dt.ui.SonglistActivity;
import com.galvono.dt.ui.SonglistDetailsActivity;
import com.galvono.dt.ui.SousuoActivity;

/**
 * Creates each screen's presenter from the app component's objects.
 */
public class ActivityComponent {
    public final AppComponent appComponent;

    public ActivityComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * There is one overload per screen type, so the compile-time type of the argument picks which
     * presenter is built.
     */
    public void inject(ShezhiActivity screen) {
        screen.presenter = new SettingsPresenter();
    }

    public void inject(CallActivity screen) {
        screen.presenter = new CallPresenter(appComponent.getRequestHelper());
    }

    public void inject(MusicActivity screen) {
        // The music screen's presenter is a MusicRepository over the DaoSession, not a class named
        // after a presenter.
        screen.presenter = new MusicRepository(appComponent.getDaoSession());
    }

    public void inject(SonglistActivity screen) {
        screen.presenter = new SonglistPresenter(appComponent.getDaoSession());
    }

    public void inject(SonglistDetailsActivity screen) {
        screen.presenter = new SonglistDetailsPresenter(appComponent.getDaoSession());
    }

    public void inject(MusicManagerActivity screen) {
        screen.presenter = new MusicManagerPresenter(appComponent.getDaoSession());
    }

    public void inject(BofangActivity screen) {
        screen.presenter = new BofangPresenter();
    }

    public void inject(SousuoActivity screen) {
        screen.presenter = new SearchPresenterImpl(appComponent.getRequestHelper(), appComponent.getDaoSession());
    }
}
