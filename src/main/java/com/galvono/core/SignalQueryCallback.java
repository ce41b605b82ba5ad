/*
 * Bridges the Mobile Ads query-info callback to a CallbackAdapter. Each success is tagged with the
 * signal name given at construction, so the adapter knows which signal the query string belongs
 * to.
 */
package com.galvono.core;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

/**
 * Passes a generated QueryInfo, or the failure, to its adapter under the signal name.
 */
public class SignalQueryCallback extends QueryInfoGenerationCallback {
    public final String signalName;
    public final CallbackAdapter<QueryInfo> adapter;

    public SignalQueryCallback(String signalName, CallbackAdapter<QueryInfo> adapter) {
        this.signalName = signalName;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        // Only the query string goes on; the QueryInfo object itself never reaches the adapter.
        adapter.onSuccess(signalName, queryInfo.getQuery());
    }

    @Override
    public void onFailure(String errorMessage) {
        adapter.onFailure(errorMessage);
    }
}
