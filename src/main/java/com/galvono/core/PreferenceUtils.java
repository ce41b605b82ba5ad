/*
 * Static helpers over one private SharedPreferences file. Each read opens it through get and
 * returns the stored value or the given default, and each write edits one key and then calls
 * apply.
 */
package com.galvono.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's small stored values (counters, flags) in one preference file.
 */
public final class PreferenceUtils {
    /**
     * Every helper opens the file by this name, so changing it points all of them at a different
     * file, and values stored under the old name are no longer read.
     */
    public static final String NAME = "music_prefs";

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return get(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Stores a Boolean, Integer, Long or String under its own type; anything else as its text.
     */
    public static void putValue(Context context, String key, Object value) {
        // Picks the put method by runtime type, checked in this order. Any other type is stored
        // through String.valueOf: a Float 1.5f is stored as the string "1.5", and a null value
        // matches no instanceof test and becomes the string "null".
        SharedPreferences.Editor editor = get(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background, so the
        // call returns before the file is saved.
        editor.apply();
    }
}
