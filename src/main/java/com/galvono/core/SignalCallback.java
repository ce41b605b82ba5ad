package com.galvono.core;

/**
 * Receives a collected signal under its name.
 */
public interface SignalCallback {
    void onSignal(String signalName, String signal);
}
