/*
 * Reads the play mode the music service saves under "PLAY_MODE", where 0, list loop, is the
 * default.
 */
package com.galvono.core;

import android.content.Context;

/**
 * The player settings kept in preferences.
 */
public class PlayerManager {
    public final Context context;

    public PlayerManager(Context context) {
        this.context = context;
    }

    public int getPlayMode() {
        return PreferenceUtils.getInt(context, "PLAY_MODE", 0);
    }
}
