package com.galvono.core;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The pull-to-refresh header of every refresh layout in the app.
 */
public class RefreshHeader extends ClassicsHeader {
    public RefreshHeader(Context context) {
        super(context);
    }
}
