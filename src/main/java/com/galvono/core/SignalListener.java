package com.galvono.core;

/**
 * Told when a signal request has finished, with its signals or its error in the config.
 */
public interface SignalListener {
    void onFinished(SignalConfig config);
}
