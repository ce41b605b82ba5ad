package com.galvono.dt.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.supermusic.free.music.player.online.offline.music.R;

/**
 * Title bar: a back button, the title in the middle and an optional button on the right
 * (an icon or a text, from the layout's tb_rightIcon / tb_rightText).
 */
public class Topbar extends FrameLayout {
    public interface OnBarRightClickListener {
        void onClick();
    }

    public final ImageView backView;
    public final TextView titleView;
    public final View rightView;
    public OnBarRightClickListener rightClickListener;

    public Topbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Topbar);
        int size = getResources().getDimensionPixelSize(R.dimen.player_bar_button);
        backView = new ImageView(context);
        backView.setImageResource(R.drawable.topbar_back);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        backView.setOnClickListener(v -> ((Activity) getContext()).onBackPressed());
        addView(backView, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextAppearance(android.R.style.TextAppearance_Medium);
        titleView.setText(a.getString(R.styleable.Topbar_tb_title));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Drawable icon = a.getDrawable(R.styleable.Topbar_tb_rightIcon);
        if (icon != null) {
            ImageView image = new ImageView(context);
            image.setImageDrawable(icon);
            image.setScaleType(ImageView.ScaleType.CENTER);
            rightView = image;
        } else {
            TextView text = new TextView(context);
            text.setText(a.getString(R.styleable.Topbar_tb_rightText));
            text.setGravity(Gravity.CENTER);
            rightView = text;
        }
        a.recycle();
        rightView.setOnClickListener(v -> {
            if (rightClickListener != null) {
                rightClickListener.onClick();
            }
        });
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setMidTitleText(String title) {
        titleView.setText(title);
    }

    public void setBarRightClickListener(OnBarRightClickListener listener) {
        rightClickListener = listener;
    }

    /** Fades the bar's background, 0 (clear) to 1 (opaque). */
    public void setBackgAlpha(float alpha) {
        if (getBackground() != null) {
            getBackground().mutate().setAlpha((int) (Math.max(0, Math.min(1, alpha)) * 255));
        }
    }
}
