/*
 * Produces a bidding signal string for an interstitial or rewarded ad. It builds an ad request
 * from the injected factory and hands it to QueryInfo.generate. collectSignals picks the signal
 * name from the format and then delegates to generateSignal. The result or the failure reaches the
 * caller later, through the two wrapped callbacks.
 */
package com.galvono.core;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

public class BiddingSignalProvider extends BaseSignalProvider implements SignalProvider {
    public RequestFactory requestFactory;

    public BiddingSignalProvider(RequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    @Override
    public void generateSignal(Context context, String signalName, boolean interstitial, SignalCallback signalCallback, ErrorCallback errorCallback) {
        AdRequest request = this.requestFactory.createRequest();
        // A false interstitial flag always selects the rewarded format, so only these two formats
        // are possible.
        QueryInfo.generate(context, interstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED, request, new SignalQueryCallback(signalName, new CallbackAdapter<>(signalCallback, errorCallback)));
    }

    @Override
    public void collectSignals(Context context, boolean interstitial, SignalCallback signalCallback, ErrorCallback errorCallback) {
        generateSignal(context, interstitial ? "gmaScarBiddingInterstitialSignal" : "gmaScarBiddingRewardedSignal", interstitial, signalCallback, errorCallback);
    }
}
