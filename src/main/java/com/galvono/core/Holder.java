package com.galvono.core;

/**
 * Keeps a presenter together with the event hub it reports through.
 */
public class Holder<T> {
    public final T value;
    public final ConfigLoader configLoader;

    public Holder(T value, ConfigLoader configLoader) {
        this.value = value;
        this.configLoader = configLoader;
    }

    public T get() {
        return value;
    }
}
