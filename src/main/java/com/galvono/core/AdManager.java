package com.galvono.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.galvono.MyApp;
import com.supermusic.free.music.player.online.offline.music.R;

import java.util.List;

import adnetwork.AdNetwork;

/**
 * The app's ads over the ad network: the resume ad in the container MyApp hands over, its
 * refresh, the rewarded ad, and the feature flags of the remote config.
 */
public final class AdManager {
    /** Reported to PlaybackListeners as the job a granted reward completes. */
    public static final String REWARD = "reward";

    /** The app, once the remote config has arrived. */
    public static MyApp app;
    /** A container waiting for the ad that is loading. */
    public static ViewGroup pendingContainer;

    public static void initAds(Context context) {
        AdNetwork.initialize(context);
        loadAd();
    }

    /**
     * The remote config has arrived: refreshes are scheduled from now on.
     */
    public static void attach(MyApp myApp) {
        app = myApp;
        loadAd();
    }

    public static boolean isAdReady() {
        return AdNetwork.isReady();
    }

    /**
     * Asks the network for an ad; a container waiting for one shows it when it arrives.
     */
    public static void loadAd() {
        AdNetwork.load(() -> {
            ViewGroup container = pendingContainer;
            pendingContainer = null;
            if (container != null) {
                showAd(container, false);
            }
        });
    }

    /**
     * Shows the ad in container over the screen in front; a tap on it closes it. With load, an
     * ad that is not ready yet shows when it arrives, unless pause comes first.
     */
    public static void showAd(ViewGroup container, boolean load) {
        Activity activity = AppContext.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        if (AdNetwork.show(container)) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(container);
            container.setOnClickListener(v -> content.removeView(container));
            // Each ad shown counts, and a fresh one is loaded after the refresh interval.
            AppContext.getInstance().adRefreshCount++;
            if (app != null) {
                app.scheduleAdRefresh();
            }
        } else if (load) {
            pendingContainer = container;
            loadAd();
        }
    }

    /**
     * The app went to the back: an ad still loading no longer shows.
     */
    public static void pause() {
        pendingContainer = null;
    }

    /**
     * Whether the remote config turns the feature flag on, e.g. "lyric_test", "play_dialog".
     */
    public static boolean isEnabled(String flag) {
        List<String> flags = AppContext.getInstance().getConfig().getFlags();
        return flags != null && flags.contains(flag);
    }

    /**
     * Shows a rewarded ad. Only the network grants the reward, which reaches the screens'
     * PlaybackCallbacks as a completed job.
     */
    public static void showRewardAd() {
        if (!AdNetwork.showRewarded(() -> PlaybackListeners.onDownloadComplete(REWARD, true))) {
            Toaster.show(AppContext.getInstance().getString(R.string.ad_not_ready));
            loadAd();
        }
    }
}
