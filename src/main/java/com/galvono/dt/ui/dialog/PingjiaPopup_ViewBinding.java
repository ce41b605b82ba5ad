/*
 * Binds PingjiaPopup's StarView and forwards taps on its two buttons to clickView, which tells
 * them apart by id. The button views are kept in fields only so unbind can remove their listeners
 * before releasing them.
 */
package com.galvono.dt.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galvono.dt.ui.custom.StarView;
import com.supermusic.free.music.player.online.offline.music.R;

public class PingjiaPopup_ViewBinding implements Unbinder {
  public PingjiaPopup target;

  public View viewConfirm;

  public View viewCancel;

  @UiThread
  public PingjiaPopup_ViewBinding(final PingjiaPopup target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id or the view is not a StarView.
    target.mStarView = Utils.findRequiredViewAsType(source, R.id.ye, "field 'mStarView'", StarView.class);
    view = Utils.findRequiredView(source, R.id.a8g, "method 'clickView'");
    viewConfirm = view;
    // The debouncing listener drops rapid repeat taps, so one press cannot run clickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.a8_, "method 'clickView'");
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
    PingjiaPopup target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStarView = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
