package com.galvono.core;

import android.graphics.Bitmap;

/**
 * Hands out bitmaps and takes back the ones no longer drawn.
 */
public interface BitmapPool {
    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap createBitmap(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

    void trimMemory(int level);

    void clearMemory();
}
