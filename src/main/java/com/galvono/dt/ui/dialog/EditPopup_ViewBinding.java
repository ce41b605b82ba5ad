/*
 * Wires an EditPopup to its inflated layout. The constructor looks up each required view by id,
 * stores it in the popup's fields, and routes clicks on the four group rows to the popup's
 * clickView. The four View fields keep those rows so unbind can later detach their listeners.
 * unbind clears every field it filled and can run only once per binding.
 */
package com.galvono.dt.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.supermusic.free.music.player.online.offline.music.R;

public class EditPopup_ViewBinding implements Unbinder {
  public EditPopup target;

  /**
   * Kept only so unbind can remove the click listener; the same object is also stored in the
   * popup's mAddGroup.
   */
  public View viewAddGroup;

  public View viewDownloadGroup;

  public View viewDeleteGroup;

  public View viewRenameGroup;

  @UiThread
  public EditPopup_ViewBinding(final EditPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent from
    // source or the view has another type, so the layout must contain every id used here.
    target.mSingerName = Utils.findRequiredViewAsType(source, R.id.a8k, "field 'mSingerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ni, "field 'mAddGroup' and method 'clickView'");
    target.mAddGroup = Utils.castView(view, R.id.ni, "field 'mAddGroup'", LinearLayout.class);
    viewAddGroup = view;
    // The debouncing listener drops rapid repeat clicks and forwards the rest to clickView, which
    // has to tell the four rows apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nk, "field 'mDoanloadGroup' and method 'clickView'");
    target.mDoanloadGroup = Utils.castView(view, R.id.nk, "field 'mDoanloadGroup'", LinearLayout.class);
    viewDownloadGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.a8f, "field 'mName'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.mf, "field 'mIvIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.nj, "field 'mDeleteGroup' and method 'clickView'");
    target.mDeleteGroup = Utils.castView(view, R.id.nj, "field 'mDeleteGroup'", LinearLayout.class);
    viewDeleteGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    target.mTVDelete = Utils.findRequiredViewAsType(source, R.id.a8b, "field 'mTVDelete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.no, "field 'mRenameGroup' and method 'clickView'");
    target.mRenameGroup = Utils.castView(view, R.id.no, "field 'mRenameGroup'", LinearLayout.class);
    viewRenameGroup = view;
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
    EditPopup target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSingerName = null;
    target.mAddGroup = null;
    target.mDoanloadGroup = null;
    target.mName = null;
    target.mIvIcon = null;
    target.mDeleteGroup = null;
    target.mTVDelete = null;
    target.mRenameGroup = null;

    // Listeners are removed before the references are dropped, so a late click cannot call
    // clickView on a popup whose view fields are already null.
    viewAddGroup.setOnClickListener(null);
    viewAddGroup = null;
    viewDownloadGroup.setOnClickListener(null);
    viewDownloadGroup = null;
    viewDeleteGroup.setOnClickListener(null);
    viewDeleteGroup = null;
    viewRenameGroup.setOnClickListener(null);
    viewRenameGroup = null;
  }
}
