/*
 * Wraps the root of layout manager_music and finds its title bar, song list and add-to-list button
 * once in the constructor, so the screen uses fields instead of repeated lookups.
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
 * Holds the views of layout manager_music.
 */
public final class ManagerMusicBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Topbar titleBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View addToListButton;

    public ManagerMusicBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the whole tree below the root, so these views need not be direct
        // children.
        titleBar = rootView.findViewById(R.id.lists_title_bar);
        recyclerView = rootView.findViewById(R.id.lists_recycler);
        addToListButton = rootView.findViewById(R.id.lists_add);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ManagerMusicBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root gets no layout params until it is added to a
        // container.
        return bind(inflater.inflate(R.layout.manager_music, null, false));
    }

    /**
     * The root must be a LinearLayout.
     */
    @NonNull
    public static ManagerMusicBinding bind(@NonNull View rootView) {
        return new ManagerMusicBinding((LinearLayout) rootView);
    }
}
