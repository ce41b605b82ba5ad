/*
 * Holds one shared MusicHelper, created when the class loads, and forwards initialization with the
 * application context and readiness checks to it.
 */
package com.galvono.core;

import android.content.Context;

public final class MusicInitializer {
    public static MusicHelper helper;

    static {
        helper = new MusicHelper();
    }

    /**
     * Initialize.
     *
     * @param context the context
     */
    public static void init(Context context) {
        helper.init(context.getApplicationContext());
    }

    public static boolean isReady() {
        return helper.isReady();
    }
}
