package com.galvono.core;

import android.content.Context;

import com.library.musicplay.greendao.MusicEntity;
import com.trello.rxlifecycle4.LifecycleTransformer;

/**
 * What UrlFetchPresenter tells the one it resolves stream URLs for.
 */
public interface UrlFetchView {
    Context getContext();

    <V> LifecycleTransformer<V> bindToLifecycle();

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    /**
     * The resolver of the given type found the song's stream URL, now also the song's url.
     */
    void onUrlFetched(MusicEntity music, String url, int type);

    /**
     * The resolver of the given code could not find the song's stream URL.
     */
    void onUrlFetchFailed(MusicEntity music, int status);
}
