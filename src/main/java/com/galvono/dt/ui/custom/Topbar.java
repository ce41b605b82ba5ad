package com.galvono.dt.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.supermusic.free.music.player.online.offline.music.R;

/**
 * A screen's top bar, holding the views its layout puts in it; its right button has the id
 * bar_right.
 */
public class Topbar extends LinearLayout {
    public Topbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBarRightClickListener(BarRightClickListener listener) {
        findViewById(R.id.bar_right).setOnClickListener(v -> listener.onBarRightClick());
    }

    public interface BarRightClickListener {
        void onBarRightClick();
    }
}
