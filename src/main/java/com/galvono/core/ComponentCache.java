/*
 * Contract for a cache of typed objects addressed by int keys.
 */
package com.galvono.core;

public interface ComponentCache {
    void remove(int key);

    <T> T get(int key, Class<T> type);

    <T> T getOrCreate(int key, Class<T> type);

    void clear();

    <T> void put(T key);
}
