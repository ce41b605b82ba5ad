/*
 * Adapts the ads SDK's query-info generation callback to a SignalRequest. On success it forwards
 * the ad format given at construction, the query string and the QueryInfo itself. On failure it
 * forwards only the error message.
 */
package com.galvono.core;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

/**
 * Passes a generated QueryInfo, or the failure, to its request under the ad format.
 */
public class QueryInfoCallback extends QueryInfoGenerationCallback {
    public final String adFormat;
    public final SignalRequest<QueryInfo> request;

    public QueryInfoCallback(String adFormat, SignalRequest<QueryInfo> request) {
        this.adFormat = adFormat;
        this.request = request;
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        request.onSuccess(adFormat, queryInfo.getQuery(), queryInfo);
    }

    @Override
    public void onFailure(String errorMessage) {
        request.onFailure(errorMessage);
    }
}
