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

    /** Shows the popup. */
    public void o00o00000000() {
        dialog.show();
    }

    /** Dismisses the popup. */
    public void oo0oo0() {
        dialog.dismiss();
    }

    /** Whether the popup is showing. */
    public boolean oooo0000000() {
        return dialog.isShowing();
    }
}
