package com.galvono.dt.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.supermusic.free.music.player.online.offline.music.R;

/**
 * Only assigns the three views. Click listeners are set in MusicListPopup.onViewCreated, so unbind
 * has none to detach.
 */
public class MusicListPopup_ViewBinding implements Unbinder {
  public MusicListPopup target;

  @UiThread
  public MusicListPopup_ViewBinding(MusicListPopup target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.wg, "field 'mRvList'", RecyclerView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.a8_, "field 'mTvCancel'", TextView.class);
    target.mAddAll = Utils.findRequiredViewAsType(source, R.id.a95, "field 'mAddAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicListPopup target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mTvCancel = null;
    target.mAddAll = null;
  }
}
