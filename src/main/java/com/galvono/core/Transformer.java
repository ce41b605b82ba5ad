package com.galvono.core;

/**
 * Turns one value into another.
 */
public interface Transformer<T, R> {
    R invoke(T value);
}
