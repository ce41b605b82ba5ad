package com.galvono.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens' callbacks for download and reward results; also the app's event log, which notes
 * each screen shown and left.
 */
public final class PlaybackListeners {
    public static final List<PlaybackCallback> callbacks = new ArrayList<>();

    private PlaybackListeners() {
    }

    public static void register(Activity activity) {
        logEvent("screen", "resumed " + activity.getClass().getSimpleName());
    }

    public static void unregister(Activity activity) {
        logEvent("screen", "paused " + activity.getClass().getSimpleName());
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
