package com.galvono.core;

import com.galvono.dt.ui.BofangActivity;

/**
 * Creates each screen's presenter from the app component's objects.
 */
public class ActivityComponent {
    public final AppComponent appComponent;

    public ActivityComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public void inject(BofangActivity screen) {
        screen.presenter = new BofangPresenter();
    }
}
