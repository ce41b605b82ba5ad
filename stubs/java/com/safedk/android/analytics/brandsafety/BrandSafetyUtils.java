/*
 * Stand-in for SafeDK's BrandSafetyUtils (an ad-monitoring SDK no registry serves): it would record
 * intents that ads start; here it only logs them.
 */
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

import com.safedk.android.utils.Logger;

public final class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String sdk) {
        Logger.d("SafeDK", sdk + " starts " + intent);
    }
}
