/*
 * Maps a triple of classes to a list of classes, guarding the ArrayMap with its own lock so gets
 * and puts may run on several threads.
 */
package com.galvono.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Cache keyed by three classes; a single key object is reused to avoid allocations on lookups.
 */
public class ClassTripleCache {
    public final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();
    public final ArrayMap<MultiClassKey, List<Class<?>>> entries = new ArrayMap<>();

    @Nullable
    public List<Class<?>> get(@NonNull Class<?> registryClass, @NonNull Class<?> dataClass, @NonNull Class<?> transcodeClass) {
        // getAndSet(null) claims the spare key exclusively, so two concurrent gets never mutate
        // one key; a thread that finds it taken allocates a fresh key.
        MultiClassKey key = this.reusableKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(registryClass, dataClass, transcodeClass);
        } else {
            key.set(registryClass, dataClass, transcodeClass);
        }

        List cached;
        synchronized(this.entries) {
            cached = this.entries.get(key);
        }

        // The key is handed back only after the lookup has finished comparing against its fields.
        this.reusableKey.set(key);
        return cached;
    }

    public void put(@NonNull Class<?> modelClass, @NonNull Class<?> dataClass, @NonNull Class<?> transcodeClass, @NonNull List<Class<?>> classes) {
        synchronized(this.entries) {
            // A fresh key is stored because a key held in the map must not later be mutated by
            // get.
            this.entries.put(new MultiClassKey(modelClass, dataClass, transcodeClass), classes);
        }
    }
}
