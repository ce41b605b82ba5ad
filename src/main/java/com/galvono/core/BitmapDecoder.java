/*
 * Lets Glide treat an already decoded Bitmap as a decoding result. handles accepts every source,
 * and decode wraps the same Bitmap in a Resource, ignoring the requested width, height and
 * options, so no scaling or copying happens.
 */
package com.galvono.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;

public final class BitmapDecoder implements ResourceDecoder<Bitmap, Bitmap> {

    public static final class BitmapResource implements Resource<Bitmap> {
        @NonNull
        public final Bitmap bitmap;

        public BitmapResource(@NonNull Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        @NonNull
        public Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @Override
        @NonNull
        public Bitmap get() {
            return this.bitmap;
        }

        @Override
        public int getSize() {
            // Glide's helper computes the bitmap's byte size, which its memory caches use to weigh
            // this resource.
            return Util.getBitmapByteSize(this.bitmap);
        }

        /**
         * Empty, so the bitmap stays usable after Glide releases the resource, and whoever
         * supplied it keeps ownership.
         */
        @Override
        public void recycle() {
        }
    }

    @Override
    public Resource<Bitmap> decode(@NonNull Bitmap source, int width, int height, @NonNull Options options) {
        return new BitmapResource(source);
    }

    @Override
    public boolean handles(@NonNull Bitmap source, @NonNull Options options) {
        return true;
    }
}
