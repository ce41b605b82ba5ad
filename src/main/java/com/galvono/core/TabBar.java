/*
 * A horizontal bar that builds one equal-width TextView per tab entity and keeps one tab selected
 * by index. setTabData rebuilds the children, and setCurrentTab marks the chosen tab selected and
 * fully opaque while it dims the others. A tap tells the listener whether it picked a new tab or
 * the current one again.
 */
package com.galvono.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row of tabs of equal width, one selected; taps go to the TabSelectListener.
 */
public class TabBar extends LinearLayout {
    public int currentTab;
    public TabSelectListener listener;

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<ITabEntity> tabs) {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            // Copied to a final local so each click lambda captures its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(v -> onTabClick(position));
            // A width of 0 with weight 1 shares the row equally among all tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Reapplies the kept index to the new children; if it is past the new count, no tab ends
        // up selected.
        setCurrentTab(currentTab);
    }

    private void onTabClick(int position) {
        // Read before setCurrentTab overwrites currentTab; checked afterwards, every tap would
        // count as a reselect.
        boolean reselect = position == currentTab;
        setCurrentTab(position);
        if (listener != null && reselect) {
            listener.onTabReselect(position);
        } else if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    /**
     * Only updates the looks and the index; it never notifies the listener, so code calling it
     * directly gets no callback.
     */
    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }
}
