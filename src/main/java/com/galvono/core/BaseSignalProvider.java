package com.galvono.core;

import android.content.Context;

/**
 * Signal source that answers through a SignalCallback or an ErrorCallback.
 */
public abstract class BaseSignalProvider {
    public abstract void generateSignal(Context context, String signalName, boolean interstitial, SignalCallback signalCallback, ErrorCallback errorCallback);

    public abstract void collectSignals(Context context, boolean interstitial, SignalCallback signalCallback, ErrorCallback errorCallback);
}
