/*
 * Made by ButterKnife.bind on a RewardPopup, it looks up the name text and two buttons in the
 * inflated view and sends both button clicks to the popup's clickView. Later, unbind removes the
 * listeners and clears the field so the popup's views can be freed.
 */
package com.galvono.dt.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.supermusic.free.music.player.online.offline.music.R;

/**
 * Binds mTvName and routes both buttons to clickView, which treats R.id.a8g as confirm.
 */
public class RewardPopup_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, and that null is how a second unbind is detected.
   */
  public RewardPopup target;

  public View viewConfirm;

  public View viewCancel;

  @UiThread
  public RewardPopup_ViewBinding(final RewardPopup target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // findRequiredView throws if the id is not in the layout, so the layout must hold both button
    // ids.
    view = Utils.findRequiredView(source, R.id.a8g, "method 'clickView'");
    viewConfirm = view;
    // Debouncing ignores repeat taps in quick succession.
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
    RewardPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
