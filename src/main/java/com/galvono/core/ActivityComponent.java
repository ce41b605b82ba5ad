package com.galvono.core;

import com.galvono.dt.ui.CallActivity;
import com.galvono.dt.ui.ShezhiActivity;

/**
 * Creates each screen's presenter from the app component's objects.
 */
public class ActivityComponent {
    public final AppComponent appComponent;

    public ActivityComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public void inject(ShezhiActivity screen) {
        screen.presenter = new SettingsPresenter();
    }

    public void inject(CallActivity screen) {
        screen.presenter = new CallPresenter(appComponent.getRequestHelper());
    }
}
