package com.galvono.core;

/**
 * The settings screen, as its presenter sees it.
 */
public interface SettingsView extends LoadingView {
    void showCacheSize(long size);

    void setStatusText(String text);
}
