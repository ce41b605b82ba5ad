package com.galvono.core;

import android.content.Context;

/**
 * Creates the floating player that the app keeps for its whole life.
 */
public class AppFactory {
    public SongListPresenter createPopupManager(Context context) {
        return new SongListPresenter(context);
    }
}
