package com.galvono.core;

import com.galvono.dt.ui.SousuoActivity;

/**
 * Creates each screen's presenter from the app component's objects.
 */
public class ActivityComponent {
    public final AppComponent appComponent;

    public ActivityComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public void inject(SousuoActivity screen) {
        screen.presenter = new SearchPresenterImpl(appComponent.getRequestHelper(), appComponent.getDaoSession());
    }
}
