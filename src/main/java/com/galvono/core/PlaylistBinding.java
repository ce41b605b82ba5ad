/*
 * Holds the recycler and add button of the playlist layout, inflated or bound once. bind needs a
 * LinearLayout root, and inflate either attaches the root to the parent or leaves it detached.
 */
package com.galvono.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.supermusic.free.music.player.online.offline.music.R;

/**
 * Holds the views of layout playlist.
 */
public final class PlaylistBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View addButton;

    public PlaylistBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Each view is looked up once here, so callers reuse the fields instead of searching the
        // tree again.
        recyclerView = rootView.findViewById(R.id.lists_recycler);
        addButton = rootView.findViewById(R.id.lists_add);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaylistBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still uses the parent's layout params and returns
        // the layout's own root. The explicit addView then attaches it, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.playlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout.
     */
    @NonNull
    public static PlaylistBinding bind(@NonNull View rootView) {
        // A root of any other type makes the cast throw ClassCastException.
        return new PlaylistBinding((LinearLayout) rootView);
    }
}
