package com.galvono.core;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the ad requests that signals are queried with.
 */
public class RequestFactory {
    public AdRequest createRequest() {
        return new AdRequest.Builder().build();
    }
}
