// Stands in for Google Mobile Ads' com.google.android.gms.ads.AdFormat (the ad formats a query is for).
package com.google.android.gms.ads;

public enum AdFormat {
    INTERSTITIAL,
    REWARDED
}
