package com.galvono.core;

/**
 * Receives the reason a signal could not be collected.
 */
public interface ErrorCallback {
    void onError(String errorMessage);
}
