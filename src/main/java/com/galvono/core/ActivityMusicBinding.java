/*
 * Wraps an inflated activity_music layout and resolves its title bar and list once, in the
 * constructor, so screens read fields instead of searching the tree again.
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
 * Holds the views of layout activity_music.
 */
public final class ActivityMusicBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Topbar titleBar;

    @NonNull
    public final RecyclerView recyclerView;

    public ActivityMusicBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.lists_title_bar);
        recyclerView = rootView.findViewById(R.id.lists_recycler);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching. The root's layout params from the XML are
        // therefore not applied, and the caller places the root itself.
        return bind(inflater.inflate(R.layout.activity_music, null, false));
    }

    /**
     * The root must be a LinearLayout.
     */
    @NonNull
    public static ActivityMusicBinding bind(@NonNull View rootView) {
        // Any other root type throws ClassCastException here.
        return new ActivityMusicBinding((LinearLayout) rootView);
    }
}
