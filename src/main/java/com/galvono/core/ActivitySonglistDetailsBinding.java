/*
 * Wraps an inflated activity_songlist_details layout, whose root is a CoordinatorLayout holding an
 * app bar with a header, cover and titles above the list. It also holds empty, loading and
 * animation views and an add button. The constructor resolves all twelve views once by id from the
 * root, so callers read fields. The title bar, list and add button share their ids with the other
 * list layouts.
 */
package com.galvono.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galvono.dt.ui.custom.AnimationLayout;
import com.galvono.dt.ui.custom.Topbar;
import com.google.android.material.appbar.AppBarLayout;
import com.supermusic.free.music.player.online.offline.music.R;

/**
 * Holds the views of layout activity_songlist_details.
 */
public final class ActivitySonglistDetailsBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final View headerLayout;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View scrim;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final Topbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View emptyView;

    @NonNull
    public final AnimationLayout loadingView;

    @NonNull
    public final AnimationLayout animationView;

    @NonNull
    public final View addButton;

    /**
     * Every lookup searches the whole tree from the root. Renaming an id in the layout means
     * changing it here too.
     */
    public ActivitySonglistDetailsBinding(@NonNull CoordinatorLayout rootView) {
        this.rootView = rootView;
        appBar = rootView.findViewById(R.id.lists_app_bar);
        headerLayout = rootView.findViewById(R.id.lists_header);
        coverImage = rootView.findViewById(R.id.lists_cover);
        titleText = rootView.findViewById(R.id.lists_page_title);
        scrim = rootView.findViewById(R.id.lists_scrim);
        headerTitle = rootView.findViewById(R.id.lists_header_title);
        toolbar = rootView.findViewById(R.id.lists_title_bar);
        recyclerView = rootView.findViewById(R.id.lists_recycler);
        emptyView = rootView.findViewById(R.id.lists_empty);
        // The loading and animation views are two separate AnimationLayouts under different ids.
        // Screens can show one without the other.
        loadingView = rootView.findViewById(R.id.lists_loading);
        animationView = rootView.findViewById(R.id.lists_animation);
        addButton = rootView.findViewById(R.id.lists_add);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySonglistDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller sets the root on the
        // screen.
        return bind(inflater.inflate(R.layout.activity_songlist_details, null, false));
    }

    /**
     * The root must be a CoordinatorLayout.
     */
    @NonNull
    public static ActivitySonglistDetailsBinding bind(@NonNull View rootView) {
        // Any other root type throws ClassCastException here.
        return new ActivitySonglistDetailsBinding((CoordinatorLayout) rootView);
    }
}
