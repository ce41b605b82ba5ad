package com.galvono.core;

/**
 * Splits the outcome of a query for results of type T into the signal callback and the error
 * callback.
 */
public class CallbackAdapter<T> {
    public final SignalCallback signalCallback;
    public final ErrorCallback errorCallback;

    public CallbackAdapter(SignalCallback signalCallback, ErrorCallback errorCallback) {
        this.signalCallback = signalCallback;
        this.errorCallback = errorCallback;
    }

    public void onSuccess(String signalName, String signal) {
        signalCallback.onSignal(signalName, signal);
    }

    public void onFailure(String errorMessage) {
        errorCallback.onError(errorMessage);
    }
}
