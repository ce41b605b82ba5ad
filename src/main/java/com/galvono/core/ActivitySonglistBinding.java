/*
 * Wraps an inflated activity_songlist layout, finding its title bar, list and add button once by
 * id in the constructor. The title bar and list use the same ids as in activity_music, so each
 * layout must keep those ids for both bindings to resolve.
 */
package com.galvono.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galvono.dt.ui.custom.Topbar;
import com.supermusic.free.music.player.online.offline.music.R;

/**
 * Holds the views of layout activity_songlist.
 */
public final class ActivitySonglistBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Topbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View addButton;

    public ActivitySonglistBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.lists_title_bar);
        recyclerView = rootView.findViewById(R.id.lists_recycler);
        // The add button is typed as a plain View, so any view type in the layout with this id
        // fits.
        addButton = rootView.findViewById(R.id.lists_add);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySonglistBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_songlist, null, false));
    }

    /**
     * The root must be a LinearLayout.
     */
    @NonNull
    public static ActivitySonglistBinding bind(@NonNull View rootView) {
        // Any other root type throws ClassCastException here.
        return new ActivitySonglistBinding((LinearLayout) rootView);
    }
}
