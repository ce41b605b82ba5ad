package com.galvono.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galvono.dt.ui.CallActivity;
import com.galvono.dt.ui.dialog.PingjiaPopup;

/**
 * The app's store page, and the screens' rating and feedback prompts.
 */
public class AppRateHelper {
    /**
     * Opens the store page of packageName in the market app, else on the store's web site.
     */
    public static void openMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        context.startActivity(intent);
    }

    /**
     * Shows the rating popup until a rating has been given (RATINGGO).
     */
    public void promptRating(Activity activity) {
        if (!PreferenceUtils.getBoolean(activity, "RATINGGO", false)) {
            new PingjiaPopup(activity).show();
        }
    }

    /**
     * Opens the feedback form.
     */
    public void promptFeedback(Activity activity) {
        activity.startActivity(new Intent(activity, CallActivity.class));
    }
}
