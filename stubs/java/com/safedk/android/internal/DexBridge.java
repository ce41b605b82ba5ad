/*
 * Stand-in for SafeDK's DexBridge (an ad-monitoring SDK no registry serves): its hook at the start of
 * the Application's onCreate only logs here.
 */
package com.safedk.android.internal;

import android.app.Application;

import com.safedk.android.utils.Logger;

public final class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
        Logger.d("SafeDK", "appClassOnCreateBefore " + application.getPackageName());
    }
}
