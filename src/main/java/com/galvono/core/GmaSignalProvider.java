/*
 * Supplies GMA QueryInfo signals to a listener: generateQueryInfo requests one asynchronously from
 * Google Mobile Ads, while collectSignals reports an error instead.
 */
package com.galvono.core;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

public class GmaSignalProvider extends SignalProviderBase implements SignalProvider {

    public ResultStore<QueryInfo> queryInfoProvider;

    public GmaSignalProvider(ResultStore<QueryInfo> provider) {
        this.queryInfoProvider = provider;
    }

    @Override
    public void generateQueryInfo(Context context, String adFormat, boolean forTestRequest, SignalListener listener, SignalConfig baseSignalConfig) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The test flag picks the format: true gives INTERSTITIAL, false gives REWARDED.
        AdFormat gmaAdFormat = forTestRequest ? AdFormat.INTERSTITIAL : AdFormat.REWARDED;
        // QueryInfoCallback gets the caller's adFormat, and SignalRequest bundles the listener,
        // queryInfoProvider and base config for handling the asynchronous result.
        QueryInfo.generate(context, gmaAdFormat, adRequest, new QueryInfoCallback(
                adFormat,
                new SignalRequest<>(
                        listener,
                        queryInfoProvider,
                        baseSignalConfig
                )));
    }

    @Override
    public void collectSignals(Context context, boolean forTestRequest, SignalListener listener, SignalConfig baseSignalConfig) {
        // No placement ID is available on this path, so the listener receives an error rather than
        // signals.
        reportError("GMA v1920 - SCAR signal retrieval required a placementId", listener, baseSignalConfig);
    }
}
