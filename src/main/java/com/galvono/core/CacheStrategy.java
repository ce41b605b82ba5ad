/*
 * Defines three fixed policies, NONE, SOURCE and AUTOMATIC, each answering yes or no for one kind
 * of disk-cache write: source data, data from a given DataSource, decoded resources, and
 * transformed output. Callers pick one constant and query its four methods; the instances hold no
 * state.
 */
package com.galvono.core;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

/**
 * Strategy for determining what information is written to disk cache.
 */
public abstract class CacheStrategy {
    /**
     * Refuses every write, whatever the arguments.
     */
    public static final CacheStrategy NONE = new CacheStrategy() {
        @Override
        public boolean isSourceCacheable() {
            return false;
        }

        @Override
        public boolean isResourceCacheable(boolean isAlternateKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return false;
        }

        @Override
        public boolean isDataCacheable(DataSource dataSource) {
            return false;
        }

        @Override
        public boolean isTransformedCacheable() {
            return false;
        }
    };
    /**
     * Caches source and data but never resources or transformed results.
     */
    public static final CacheStrategy SOURCE = new CacheStrategy() {
        @Override
        public boolean isSourceCacheable() {
            return true;
        }

        @Override
        public boolean isResourceCacheable(boolean isAlternateKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return false;
        }

        @Override
        public boolean isDataCacheable(DataSource dataSource) {
            // Data is written unless it came from the data disk cache or the memory cache; for
            // example, REMOTE or LOCAL data passes, while data reread from DATA_DISK_CACHE is not
            // written again.
            return dataSource != DataSource.DATA_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
        }

        @Override
        public boolean isTransformedCacheable() {
            return false;
        }
    };
    public static final CacheStrategy AUTOMATIC = new CacheStrategy() {
        @Override
        public boolean isSourceCacheable() {
            return true;
        }

        @Override
        public boolean isResourceCacheable(boolean isAlternateKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
            // && binds tighter than ||, so this reads ((isAlternateKey && DATA_DISK_CACHE) ||
            // LOCAL) && TRANSFORMED; for example, LOCAL with TRANSFORMED is cached whatever
            // isAlternateKey is, while DATA_DISK_CACHE also needs isAlternateKey true.
            return (isAlternateKey && dataSource == DataSource.DATA_DISK_CACHE || dataSource == DataSource.LOCAL)
                    && encodeStrategy == EncodeStrategy.TRANSFORMED;
        }

        @Override
        public boolean isDataCacheable(DataSource dataSource) {
            // Only REMOTE data is written, so local or already-cached data is not stored again.
            return dataSource == DataSource.REMOTE;
        }

        @Override
        public boolean isTransformedCacheable() {
            return true;
        }
    };

    public abstract boolean isSourceCacheable();

    public abstract boolean isResourceCacheable(boolean isAlternateKey, DataSource dataSource, EncodeStrategy encodeStrategy);

    public abstract boolean isDataCacheable(DataSource dataSource);

    public abstract boolean isTransformedCacheable();
}
