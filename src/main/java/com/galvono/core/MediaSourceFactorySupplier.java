/*
 * Adapts a fixed MediaSource.Factory to Guava's raw Supplier, so code expecting a Supplier
 * receives that factory; get has no side effects.
 */
package com.galvono.core;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.common.base.Supplier;

public final class MediaSourceFactorySupplier implements Supplier {
    public final MediaSource.Factory mediaSourceFactory;

    public MediaSourceFactorySupplier(MediaSource.Factory factory) {
        this.mediaSourceFactory = factory;
    }

    /**
     * Returns the stored factory instance itself on every call.
     */
    @Override // com.google.common.base.Supplier
    public final Object get() {
        return mediaSourceFactory;
    }
}
