package com.galvono.core;

/**
 * Wraps a provider so that its value is created once, on the first get, and shared afterwards.
 */
public final class ScopedProvider<T> implements ValueProvider<T> {
    private static final Object UNSET = new Object();
    private ValueProvider<T> delegate;
    private volatile Object value = UNSET;

    private ScopedProvider(ValueProvider<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> ValueProvider<T> wrap(ValueProvider<T> delegate) {
        return delegate instanceof ScopedProvider ? delegate : new ScopedProvider<>(delegate);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = value;
        if (result == UNSET) {
            synchronized (this) {
                result = value;
                if (result == UNSET) {
                    result = delegate.get();
                    value = result;
                    delegate = null;
                }
            }
        }
        return (T) result;
    }
}
