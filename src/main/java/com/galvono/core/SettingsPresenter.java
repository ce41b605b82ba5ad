package com.galvono.core;

import com.galvono.dt.ui.dialog.PingjiaPopup;

import java.io.File;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The settings screen's presenter: the rating popup and the cache size.
 */
public class SettingsPresenter extends ActivityPresenter<SettingsView> {
    /**
     * Asks the user to rate the app.
     */
    public void showRatingPopup() {
        new PingjiaPopup(view.getContext()).show();
    }

    /**
     * Shows the size of the cache folder, counted off the main thread.
     */
    public void loadCacheSize() {
        File cacheDir = view.getContext().getCacheDir();
        Observable.fromCallable(() -> sizeOf(cacheDir))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<Long>bindUntilDestroy())
                .subscribe(view::showCacheSize);
    }

    /**
     * The bytes of a file, or of all files under a folder.
     */
    public static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
