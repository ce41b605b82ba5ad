/*
 * Stand-in for SafeDK's DetectTouchUtils (an ad-monitoring SDK no registry serves): it would record
 * touches on ad screens; here it does nothing with them.
 */
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

public final class DetectTouchUtils {
    public static void activityOnTouch(String sdk, MotionEvent event) {
    }
}
