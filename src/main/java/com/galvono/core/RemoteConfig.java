package com.galvono.core;

import java.util.List;

/**
 * The remote config from /Superawe/control; it feeds AppContext's config and settings.
 */
public class RemoteConfig {
    /** Free downloads a watched rewarded ad adds. */
    public int adRewardCount;

    public int adThreshold;

    /** Search screen ads: 1 the main ad view, 2 either of two, else none. */
    public int adType;

    public int latestVersionCode;

    public int popupMode;

    public int rewardMode;

    /** Below 4 the first search tab is titled search_free, else search_free4. */
    public int searchTabStyle;

    public int songCount;

    /** Least seconds away before the resume ad shows; 0 means 15. */
    public int showIntervalSeconds;

    /** Seconds between ad refreshes; 0 or less means 45. */
    public int refreshIntervalSeconds;

    public int adMode;

    /** Free downloads the reward popup names. */
    public int rewardCount;

    /** The feature flags that are on, such as "lyric_test" and "play_dialog". */
    public List<String> flags;

    public int getAdRewardCount() {
        return adRewardCount;
    }

    public int getAdThreshold() {
        return adThreshold;
    }

    public int getAdType() {
        return adType;
    }

    public int getLatestVersionCode() {
        return latestVersionCode;
    }

    public int getPopupMode() {
        return popupMode;
    }

    public int getRewardMode() {
        return rewardMode;
    }

    public int getSearchTabStyle() {
        return searchTabStyle;
    }

    public int getSongCount() {
        return songCount;
    }

    public int getShowIntervalSeconds() {
        return showIntervalSeconds;
    }

    public int getRefreshIntervalSeconds() {
        return refreshIntervalSeconds;
    }

    public int getAdMode() {
        return adMode;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public List<String> getFlags() {
        return flags;
    }
}
