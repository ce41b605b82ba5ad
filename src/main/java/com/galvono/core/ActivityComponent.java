package com.galvono.core;

/**
 * Creates each screen's presenter from the app component's objects.
 */
public class ActivityComponent {
    public final AppComponent appComponent;

    public ActivityComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }
}
