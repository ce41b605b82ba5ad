/*
 * Builder for an activity's status bar colour: create it, call setColor with a colour resource,
 * then call apply to write the resolved colour to the window.
 */
package com.galvono.core;

import android.app.Activity;

import androidx.core.content.ContextCompat;

/**
 * Colours an activity's status bar.
 */
public class StatusBarHelper {
    public final Activity activity;
    public int color;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper create(Activity activity) {
        return new StatusBarHelper(activity);
    }

    /**
     * Takes a colour resource.
     */
    public StatusBarHelper setColor(int colorRes) {
        // The resource is resolved here, so apply needs no further lookup; without a setColor
        // call, apply writes the field's default 0.
        color = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public void apply() {
        activity.getWindow().setStatusBarColor(color);
    }
}
