package com.galvono.core;

import android.content.Context;

/**
 * Signal source whose results go into a SignalConfig, after which its SignalListener is told.
 */
public abstract class SignalProviderBase {
    public abstract void generateQueryInfo(Context context, String adFormat, boolean forTestRequest, SignalListener listener, SignalConfig baseSignalConfig);

    public abstract void collectSignals(Context context, boolean forTestRequest, SignalListener listener, SignalConfig baseSignalConfig);

    public void reportError(String message, SignalListener listener, SignalConfig config) {
        config.errorMessage = message;
        listener.onFinished(config);
    }
}
