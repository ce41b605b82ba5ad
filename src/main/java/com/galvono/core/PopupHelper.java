package com.galvono.core;

/**
 * A popup's component: the app component's objects, as the popup gets them.
 */
public class PopupHelper {
    public final AppComponent appComponent;

    public PopupHelper(AppComponent appComponent) {
        this.appComponent = appComponent;
    }
}
