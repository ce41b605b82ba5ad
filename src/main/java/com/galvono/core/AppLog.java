package com.galvono.core;

import android.util.Log;

/**
 * Debug log of the app, under one tag.
 */
public final class AppLog {
    public static final String TAG = "MusicApp";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
