package com.galvono.dt.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.supermusic.free.music.player.online.offline.music.R;

/**
 * A screen's title bar. A layout may fill it with its own views, whose right button has the id
 * bar_right; an empty one gets the back text on the left, the title in the middle and on the
 * right a button whose word is the bar's android:text.
 */
public class Topbar extends LinearLayout {
    public TextView leftText;
    public TextView midTitle;
    public TextView rightButton;
    public final CharSequence rightText;

    public Topbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        rightText = array.getText(0);
        array.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.lists_topbar, this, true);
        leftText = findViewById(R.id.lists_left);
        midTitle = findViewById(R.id.lists_mid);
        rightButton = findViewById(R.id.lists_right);
        rightButton.setText(rightText);
        leftText.setOnClickListener(v -> ((Activity) getContext()).onBackPressed());
    }

    public void setMidTitleText(String title) {
        midTitle.setText(title);
    }

    public void setBarRightClickListener(Runnable listener) {
        View right = findViewById(R.id.bar_right);
        (right != null ? right : rightButton).setOnClickListener(v -> listener.run());
    }

    public void setRightImageVisible(boolean visible) {
        rightButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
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
