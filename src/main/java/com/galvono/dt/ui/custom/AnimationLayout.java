/*
 * Wraps content in a frame that can fade it in on request.
 */
package com.galvono.dt.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

/**
 * A frame that fades its content in when played.
 */
public class AnimationLayout extends FrameLayout {
    public AnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call restarts the fade from fully transparent to opaque over 600 ms.
     */
    public void playAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(600);
        startAnimation(animation);
    }
}
