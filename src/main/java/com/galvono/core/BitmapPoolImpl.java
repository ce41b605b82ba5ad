/*
 * A bitmap pool that keeps nothing: get always allocates a new bitmap, put recycles the one given,
 * and the trim and clear calls have nothing to release.
 */
package com.galvono.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class BitmapPoolImpl implements BitmapPool {
    @Override
    @NonNull
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return createBitmap(width, height, config);
    }

    @Override
    @NonNull
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void put(Bitmap bitmap) {
        // The bitmap is unusable once put returns, so callers must not touch it again.
        bitmap.recycle();
    }

    @Override
    public void trimMemory(int level) {
    }

    @Override
    public void clearMemory() {
    }
}
