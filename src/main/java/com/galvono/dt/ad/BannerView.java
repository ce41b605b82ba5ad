package com.galvono.dt.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import adnetwork.AdNetwork;

/**
 * A banner ad slot: shows the ad network's ad when the screen shows it.
 */
public class BannerView extends FrameLayout {
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadAd();
    }

    public void loadAd() {
        AdNetwork.show(this);
    }
}
