package com.galvono.core;

import android.content.Context;

/**
 * Holds the application context the music library works with; ready once initialized.
 */
public class MusicHelper {
    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    public boolean isReady() {
        return context != null;
    }
}
