/*
 * Connects PlayPopup to its layout: it stores the native ad view in the popup and sends taps on
 * the two choice buttons to clickView. viewConfirm and viewCancel exist only so unbind can remove
 * those listeners. unbind nulls every reference it set and refuses to run twice.
 */
package com.galvono.dt.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galvono.dt.ad.NativeView;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import com.supermusic.free.music.player.online.offline.music.R;

public class PlayPopup_ViewBinding implements Unbinder {
  public PlayPopup target;

  public View viewConfirm;

  public View viewCancel;

  @UiThread
  public PlayPopup_ViewBinding(final PlayPopup target, View source) {
    this.target = target;

    View view;
    target.nativeView = Utils.findRequiredViewAsType(source, R.id.u_, "field 'nativeView'", NativeView.class);
    // Only a8h and a83 are wired; clickView maps a8h to true and a83 to false.
    view = Utils.findRequiredView(source, R.id.a8h, "method 'clickView'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.a83, "method 'clickView'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nativeView = null;

    // Listeners are removed before references, so a late tap cannot reach the popup after
    // nativeView is cleared.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
