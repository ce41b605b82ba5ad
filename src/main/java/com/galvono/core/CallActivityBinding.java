/*
 * Holds the feedback form's root, title bar and two text inputs, found once when the layout is
 * inflated or bound, so the screen reads them as fields.
 */
package com.galvono.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galvono.dt.ui.custom.Topbar;
import com.supermusic.free.music.player.online.offline.music.R;

/**
 * The views of the feedback form (layout call_activity).
 */
public final class CallActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Topbar topBar;
    @NonNull
    public final EditText subjectInput;
    @NonNull
    public final EditText contentInput;

    public CallActivityBinding(@NonNull LinearLayout rootView, @NonNull Topbar topBar,
            @NonNull EditText subjectInput, @NonNull EditText contentInput) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.subjectInput = subjectInput;
        this.contentInput = contentInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CallActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root gets no layout params here and the caller must add
        // it, for example as the activity's content view.
        return bind(inflater.inflate(R.layout.call_activity, null, false));
    }

    @NonNull
    public static CallActivityBinding bind(@NonNull View root) {
        // The root is cast to LinearLayout, so a layout whose root is another type throws
        // ClassCastException; each id is searched in the whole tree below the root.
        return new CallActivityBinding((LinearLayout) root, root.findViewById(R.id.top_bar),
                root.findViewById(R.id.subject_input), root.findViewById(R.id.content_input));
    }
}
