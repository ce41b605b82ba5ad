/*
 * Static helpers that push title bars below the status bar and read the installed package's
 * version. Both setup methods only pad the top by the status bar height. The two version getters
 * share one PackageManager lookup and fall back to 0 or an empty name when it fails.
 */
package com.galvono.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

/**
 * Title bars under the status bar, and the app's version.
 */
public final class ToolbarHelper {
    public static void setup(Activity activity, View titleBar) {
        adjustForStatusBar(activity, titleBar);
    }

    /**
     * Does the same as setup; neither method touches anything but padding.
     */
    public static void setupToolbar(Activity activity, View toolbar) {
        adjustForStatusBar(activity, toolbar);
    }

    /**
     * Moves the view's content below the status bar.
     */
    public static void adjustForStatusBar(Context context, View view) {
        // Replaces the top padding instead of adding to it, so calling this twice does not double
        // it; left, right and bottom padding are kept.
        view.setPadding(view.getPaddingLeft(), StatusBarUtil.getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Downloads need mounted storage.
     */
    public static boolean canDownload() {
        // True only when external storage is mounted read-write; a read-only mount gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Returning null makes getVersionCode give 0 and getVersionName give an empty string.
            return null;
        }
    }
}
