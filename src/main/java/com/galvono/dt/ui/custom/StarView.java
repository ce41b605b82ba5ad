/*
 * Shows STARS tappable star glyphs in a row. A tap sets the rating at once and animates the
 * highlight from the old count to the new one. Taps made while the animation runs are ignored.
 */
package com.galvono.dt.ui.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars in a row. A tap on a star sets the rating to it; the stars then light up one by one.
 */
public class StarView extends LinearLayout {
    public static final int STARS = 5;
    public static final long STEP_MS = 80;
    public static final int LIT = 0xFFFFB300;
    public static final int DIM = 0xFFBDBDBD;

    public int rating;
    public ValueAnimator animator;

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(36);
            star.setTextColor(DIM);
            int value = i + 1;
            star.setOnClickListener(v -> setRating(value));
            addView(star);
        }
    }

    public void setRating(int value) {
        // A tap during the animation is dropped, so a rating cannot be changed halfway through.
        if (getIsAnimator()) {
            return;
        }
        animator = ValueAnimator.ofInt(rating, value);
        // The duration is STEP_MS per star step: going from 1 to 4 takes 240 ms, and the same
        // value takes 0 ms.
        animator.setDuration(STEP_MS * Math.abs(value - rating));
        animator.addUpdateListener(animation -> light((int) animation.getAnimatedValue()));
        // The rating changes before the animation ends, so getRating returns the new value at
        // once.
        rating = value;
        animator.start();
    }

    /**
     * The first count stars are lit and the rest dimmed, so a lower rating animates down as well.
     */
    public void light(int count) {
        for (int i = 0; i < STARS; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < count ? LIT : DIM);
        }
    }

    public int getRating() {
        return rating;
    }

    /**
     * Whether the stars are still lighting up.
     */
    public boolean getIsAnimator() {
        return animator != null && animator.isRunning();
    }
}
