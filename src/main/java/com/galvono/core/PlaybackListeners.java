package com.galvono.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The registry of resumed screens and of the screens' callbacks; also the app's event log.
 */
public final class PlaybackListeners {
    public static final List<Activity> screens = new ArrayList<>();
    public static final List<PlaybackCallback> callbacks = new ArrayList<>();

    private PlaybackListeners() {
    }

    public static void register(Activity activity) {
        if (!screens.contains(activity)) {
            screens.add(activity);
        }
    }

    public static void unregister(Activity activity) {
        screens.remove(activity);
    }

    public static void add(PlaybackCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void remove(PlaybackCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Tells every callback that the job for url completed, e.g. a granted reward.
     */
    public static void onDownloadComplete(String url, boolean success) {
        for (PlaybackCallback callback : new ArrayList<>(callbacks)) {
            callback.onDownloadComplete(url, success);
        }
    }

    public static void logEvent(String category, String action) {
        AppLog.log(category + ": " + action);
    }
}
