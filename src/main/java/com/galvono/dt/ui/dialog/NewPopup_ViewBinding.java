/*
 * Binds NewPopup's name field and routes both of its buttons to the single clickView method, which
 * switches on the clicked view's id. The two View fields hold the buttons only so unbind can
 * detach their listeners.
 */
package com.galvono.dt.ui.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.supermusic.free.music.player.online.offline.music.R;

public class NewPopup_ViewBinding implements Unbinder {
  public NewPopup target;

  public View viewConfirm;

  public View viewCancel;

  @UiThread
  public NewPopup_ViewBinding(final NewPopup target, View source) {
    this.target = target;

    View view;
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.ib, "field 'mEtName'", EditText.class);
    // The confirm and cancel buttons are looked up only to attach a click listener; they are not
    // stored in the popup.
    view = Utils.findRequiredView(source, R.id.a8g, "method 'clickView'");
    viewConfirm = view;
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
    NewPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;

    // Detaching before dropping the reference stops a pending click from reaching a popup whose
    // mEtName is already null.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
