/*
 * Wraps the root of layout fragment_music and finds its title, action button and list once in the
 * constructor, so a fragment uses fields instead of repeated lookups.
 */
package com.galvono.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.supermusic.free.music.player.online.offline.music.R;

/**
 * Holds the views of layout fragment_music.
 */
public final class FragmentMusicBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View actionButton;

    @NonNull
    public final RecyclerView recyclerView;

    public FragmentMusicBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the whole tree below the root, so these views need not be direct
        // children.
        titleText = rootView.findViewById(R.id.lists_page_title);
        actionButton = rootView.findViewById(R.id.lists_action);
        recyclerView = rootView.findViewById(R.id.lists_recycler);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent supply the root's layout params;
        // the root is then added by hand when asked, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The same root is bound whether or not it was added to the parent.
        return bind(root);
    }

    /**
     * The root must be a LinearLayout.
     */
    @NonNull
    public static FragmentMusicBinding bind(@NonNull View rootView) {
        return new FragmentMusicBinding((LinearLayout) rootView);
    }
}
