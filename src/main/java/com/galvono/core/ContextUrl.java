package com.galvono.core;

import android.content.Context;

/**
 * Glide model for a cover read from an audio URL (a song or list without a picture URL).
 */
public class ContextUrl {
    private final Context context;
    private final String url;

    public ContextUrl(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }
}
