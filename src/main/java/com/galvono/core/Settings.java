package com.galvono.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad and refresh settings of the remote config, kept in preferences so that the last values
 * received also hold on the next start, before the config arrives again.
 */
public class Settings {
    public final SharedPreferences preferences;

    public Settings(Config config) {
        preferences = config.context.getSharedPreferences(config.name, Context.MODE_PRIVATE);
    }

    public void update(RemoteConfig info) {
        preferences.edit()
                .putInt("showIntervalSeconds", info.getShowIntervalSeconds())
                .putInt("refreshIntervalSeconds", info.getRefreshIntervalSeconds())
                .putInt("adMode", info.getAdMode())
                .putInt("rewardCount", info.getRewardCount())
                .apply();
    }

    public int getShowIntervalSeconds() {
        return preferences.getInt("showIntervalSeconds", 0);
    }

    public int getRefreshIntervalSeconds() {
        return preferences.getInt("refreshIntervalSeconds", 0);
    }

    public int getAdMode() {
        return preferences.getInt("adMode", 0);
    }

    public int getRewardCount() {
        return preferences.getInt("rewardCount", 0);
    }

    public static class Config {
        public final Context context;
        public final String name = "settings";

        public Config(Context context) {
            this.context = context;
        }
    }
}
