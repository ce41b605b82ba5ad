package com.galvono.core;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * The load-more footer of every refresh layout in the app.
 */
public class RefreshFooter extends ClassicsFooter {
    public RefreshFooter(Context context) {
        super(context);
    }
}
