package com.galvono.core;

/**
 * Taps on the tabs of a TabBar.
 */
public interface TabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
