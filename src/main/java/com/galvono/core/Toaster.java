package com.galvono.core;

import android.widget.Toast;

/**
 * Shows short toasts from anywhere in the app.
 */
public final class Toaster {
    public static void show(String message) {
        Toast.makeText(AppContext.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
