package com.library.musicplay.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Root of the floating player. While scrolling is on (the dimmed screen), a vertical swipe
 * unlocks: the listener is told once per gesture.
 */
public class ScreenLockView extends ConstraintLayout {
    public interface ScrollListener {
        void onScroll();
    }

    private ScrollListener scrollListener;
    private boolean canScroll;
    private float downY;
    private boolean fired;

    public ScreenLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While canScroll is on, every gesture is taken from the children and goes to
        // onTouchEvent, so the child views under the dimmed screen get no taps.
        return canScroll || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll) {
            return super.onTouchEvent(event);
        }
        // Each new gesture records its start point and clears fired, so the listener can fire
        // again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            fired = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !fired
                && Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4) {
            // Set before the callback, so later MOVE events of the same gesture pass over it.
            // Example: with a touch slop of 8 px the threshold is 32 px, so a 33 px drag up or
            // down fires once.
            fired = true;
            if (scrollListener != null) {
                scrollListener.onScroll();
            }
        }
        // Consuming every event, including ACTION_DOWN, keeps the rest of the gesture coming here.
        return true;
    }
}
