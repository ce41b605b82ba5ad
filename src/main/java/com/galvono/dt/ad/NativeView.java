package com.galvono.dt.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import adnetwork.AdNetwork;

/**
 * A native ad slot inside a popup: load shows the ad network's ad in it.
 */
public class NativeView extends FrameLayout {
    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load() {
        AdNetwork.show(this);
    }
}
