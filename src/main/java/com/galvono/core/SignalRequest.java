package com.galvono.core;

/**
 * One pending signal request: a result is stored and its signal recorded, then the listener is told.
 */
public class SignalRequest<T> {
    public final SignalListener listener;
    public final ResultStore<T> store;
    public final SignalConfig config;

    public SignalRequest(SignalListener listener, ResultStore<T> store, SignalConfig config) {
        this.listener = listener;
        this.store = store;
        this.config = config;
    }

    public void onSuccess(String key, String signal, T result) {
        config.signals.put(key, signal);
        store.put(key, result);
        listener.onFinished(config);
    }

    public void onFailure(String errorMessage) {
        config.errorMessage = errorMessage;
        listener.onFinished(config);
    }
}
