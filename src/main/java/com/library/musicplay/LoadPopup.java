package com.library.musicplay;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The loading popup: a spinner over the screen while the screen waits.
 */
public class LoadPopup {
    public final Dialog dialog;

    public LoadPopup(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
