package com.galvono.core;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The two custom action icons of the player controls.
 */
public interface PlayerControls {
    void setIcon(Drawable icon, View.OnClickListener listener);

    void setIconDrawable(Drawable icon, View.OnClickListener listener);
}
