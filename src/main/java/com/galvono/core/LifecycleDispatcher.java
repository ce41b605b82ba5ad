package com.galvono.core;

/**
 * Logs the app's foreground and background moves as the lifecycle listener receives them.
 */
public final class LifecycleDispatcher {
    public static void dispatchResume(Object listener) {
        AppLog.log("app resume " + listener);
    }

    public static void dispatchPause(Object listener) {
        AppLog.log("app pause " + listener);
    }

    public static void dispatchStop(Object listener) {
        AppLog.log("app stop " + listener);
    }

    public static void dispatchStart(Object listener) {
        AppLog.log("app start " + listener);
    }

    public static void dispatchDestroy(Object listener) {
        AppLog.log("app destroy " + listener);
    }
}
