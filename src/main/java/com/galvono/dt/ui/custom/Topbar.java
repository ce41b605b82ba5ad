package com.galvono.dt.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.supermusic.free.music.player.online.offline.music.R;

/**
 * A screen's title bar: the back text on the left, the title in the middle and an image button on
 * the right.
 */
public class Topbar extends LinearLayout {
    public final TextView leftText;
    public final TextView midTitle;
    public final ImageView rightImage;

    public Topbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lists_topbar, this, true);
        leftText = findViewById(R.id.lists_left);
        midTitle = findViewById(R.id.lists_mid);
        rightImage = findViewById(R.id.lists_right);
        leftText.setOnClickListener(v -> ((Activity) getContext()).onBackPressed());
    }

    public void setMidTitleText(String title) {
        midTitle.setText(title);
    }

    public void setBarRightClickListener(Runnable listener) {
        rightImage.setOnClickListener(v -> listener.run());
    }

    public void setRightImageVisible(boolean visible) {
        rightImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    /**
     * The background alone fades, for a bar over a collapsing header.
     */
    public void setBackgAlpha(float alpha) {
        if (getBackground() != null) {
            getBackground().mutate().setAlpha((int) (255 * Math.max(0, Math.min(1, alpha))));
        }
    }
}
