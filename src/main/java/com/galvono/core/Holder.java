package com.galvono.core;

/**
 * Keeps a presenter together with the event hub it reports through.
 */
public class Holder<T> {
    public final T value;
    public final EventHub eventHub;

    public Holder(T value, EventHub eventHub) {
        this.value = value;
        this.eventHub = eventHub;
    }

    public T get() {
        return value;
    }
}
