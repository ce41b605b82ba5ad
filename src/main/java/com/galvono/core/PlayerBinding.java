/*
 * Holds typed references to the views of the player screen layout so callers avoid repeated
 * findViewById lookups. inflate creates the layout and hands it to bind, which looks up each
 * required view by ID and throws at once if any is absent, then passes them all to the
 * constructor. The root must be a ConstraintLayout, since bind casts it. The banner, header and
 * more-button views are checked and passed in, but the constructor keeps no field for them.
 */
package com.galvono.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.library.musicplay.BaseSeekBar1;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galvono.dt.ad.BannerView;
import com.galvono.dt.mutils.lrc.LrcView;
import com.galvono.dt.ui.custom.Topbar;
import com.supermusic.free.music.player.online.offline.music.R;

public final class PlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView ivRepeatMode;

  @NonNull
  public final RoundedImageView ivSongCover;

  @NonNull
  public final ImageView ivQueue;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final LinearLayout downloadLayout;

  @NonNull
  public final LrcView lyricsView;

  @NonNull
  public final BaseSeekBar1 sbSong;

  @NonNull
  public final Topbar toolbar;

  @NonNull
  public final TextView tvSongTitle;

  /**
   * Takes sixteen views and keeps thirteen as fields; banner, clHeader and ivMore are accepted but
   * not stored.
   */
  public PlayerBinding(@NonNull ConstraintLayout rootView, @NonNull BannerView banner,
      @NonNull ConstraintLayout clHeader, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView ivRepeatMode, @NonNull ImageView ivMore,
      @NonNull RoundedImageView ivSongCover, @NonNull ImageView ivQueue,
      @NonNull ImageView ivNext, @NonNull ImageView ivPlayPause,
      @NonNull ImageView ivPrevious, @NonNull LinearLayout downloadLayout,
      @NonNull LrcView lyricsView, @NonNull BaseSeekBar1 sbSong, @NonNull Topbar toolbar,
      @NonNull TextView tvSongTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivRepeatMode = ivRepeatMode;
    this.ivSongCover = ivSongCover;
    this.ivQueue = ivQueue;
    this.ivNext = ivNext;
    this.ivPlayPause = ivPlayPause;
    this.ivPrevious = ivPrevious;
    this.downloadLayout = downloadLayout;
    this.lyricsView = lyricsView;
    this.sbSong = sbSong;
    this.toolbar = toolbar;
    this.tvSongTitle = tvSongTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; attaching happens afterwards through addView, so the
    // returned binding's root is the inflated layout, and attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.a9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so after a break it names the view that
    // was missing.
    int id;
    // Any null lookup breaks out of this labelled block, skipping the constructor and reaching the
    // throw below; for example, if R.id.nk is absent, the lookups after it are never attempted.
    missingId: {
      id = R.id.eh;
      BannerView banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.fs;
      ConstraintLayout clHeader = rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.ke;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.m4;
      ImageView ivRepeatMode = rootView.findViewById(id);
      if (ivRepeatMode == null) {
        break missingId;
      }

      id = R.id.ma;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.mf;
      RoundedImageView ivSongCover = rootView.findViewById(id);
      if (ivSongCover == null) {
        break missingId;
      }

      id = R.id.mj;
      ImageView ivQueue = rootView.findViewById(id);
      if (ivQueue == null) {
        break missingId;
      }

      id = R.id.mk;
      ImageView ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.mp;
      ImageView ivPlayPause = rootView.findViewById(id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.mv;
      ImageView ivPrevious = rootView.findViewById(id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.nk;
      LinearLayout downloadLayout = rootView.findViewById(id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.nx;
      LrcView lyricsView = rootView.findViewById(id);
      if (lyricsView == null) {
        break missingId;
      }

      id = R.id.u6;
      BaseSeekBar1 sbSong = rootView.findViewById(id);
      if (sbSong == null) {
        break missingId;
      }

      // This ID comes from a different package's generated R class than the others, but is looked
      // up and checked the same way.
      id = com.applovin.mediation.adapters.facebook.R.id.toolbar;
      Topbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.a8e;
      TextView tvSongTitle = rootView.findViewById(id);
      if (tvSongTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new PlayerBinding((ConstraintLayout) rootView, banner, clHeader, contentLayout,
          ivRepeatMode, ivMore, ivSongCover, ivQueue, ivNext, ivPlayPause, ivPrevious, downloadLayout,
          lyricsView, sbSong, toolbar, tvSongTitle);
    }
    // Reached only when some lookup returned null; getResourceName turns the saved ID into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
