/*
 * Binds the views of one inflated layout to typed fields. inflate builds the view tree and hands
 * its root to bind, which looks up fifteen descendants by ID and passes them, with the root, to
 * the constructor. bind checks each lookup in a fixed order and stops at the first null, reporting
 * that ID in a NullPointerException, so a binding is only created when every required view was
 * found. Fields are final and set once, and getRoot returns the root the binding was made from.
 */
package com.galvono.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galvono.dt.ad.BannerView;
import com.galvono.dt.ui.custom.PlayerView;
import com.galvono.dt.ui.custom.Topbar;
import com.supermusic.free.music.player.online.offline.music.R;

/**
 * Holds the views of the settings layout (a_), keeping the root and eleven children as fields.
 */
public final class SettingsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final TextView btnFont;
    @NonNull
    public final ConstraintLayout controlsLayout;
    @NonNull
    public final FrameLayout overlayFrame;
    @NonNull
    public final FrameLayout playerFrame;
    @NonNull
    public final LinearLayout rewindLayout;
    @NonNull
    public final TextView rewindText;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout searchLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView durationText;

    @NonNull
    public static SettingsBinding bind(@NonNull View root) {
        // i always holds the ID of the lookup in progress, so a failure reports exactly that view.
        // For example, if fo is absent, i equals R.id.fo when control falls through to the throw.
        int i = R.id.eh;
        // findViewById searches the root and all its descendants, so a required view may sit at
        // any depth. Each cast throws ClassCastException if a view with that ID has another type.
        BannerView adBanner = (BannerView) root.findViewById(R.id.eh);
        if (adBanner != null) {
            i = R.id.fo;
            ConstraintLayout bottomLayout = (ConstraintLayout) root.findViewById(R.id.fo);
            if (bottomLayout != null) {
                i = R.id.fz;
                ConstraintLayout controlsLayout = (ConstraintLayout) root.findViewById(R.id.fz);
                if (controlsLayout != null) {
                    i = R.id.kd;
                    FrameLayout overlayFrame = (FrameLayout) root.findViewById(R.id.kd);
                    if (overlayFrame != null) {
                        i = R.id.ki;
                        FrameLayout playerFrame = (FrameLayout) root.findViewById(R.id.ki);
                        if (playerFrame != null) {
                            i = R.id.nm;
                            LinearLayout rewindLayout = (LinearLayout) root.findViewById(R.id.nm);
                            if (rewindLayout != null) {
                                i = R.id.np;
                                LinearLayout searchLayout = (LinearLayout) root.findViewById(R.id.np);
                                if (searchLayout != null) {
                                    i = R.id.u5;
                                    PlayerView playerView = (PlayerView) root.findViewById(R.id.u5);
                                    if (playerView != null) {
                                        // The toolbar ID is read from a different generated R
                                        // class than the other IDs. It is looked up the same way
                                        // and must still resolve to a view in this layout.
                                        i = com.applovin.mediation.adapters.facebook.R.id.toolbar;
                                        Topbar topbar = (Topbar) root.findViewById(com.applovin.mediation.adapters.facebook.R.id.toolbar);
                                        if (topbar != null) {
                                            i = R.id.a88;
                                            TextView btnFont = (TextView) root.findViewById(R.id.a88);
                                            if (btnFont != null) {
                                                i = R.id.a89;
                                                TextView infoText = (TextView) root.findViewById(R.id.a89);
                                                if (infoText != null) {
                                                    i = R.id.a8m;
                                                    TextView rewindText = (TextView) root.findViewById(R.id.a8m);
                                                    if (rewindText != null) {
                                                        i = R.id.a8s;
                                                        TextView titleText = (TextView) root.findViewById(R.id.a8s);
                                                        if (titleText != null) {
                                                            i = R.id.a8t;
                                                            TextView subtitleText = (TextView) root.findViewById(R.id.a8t);
                                                            if (subtitleText != null) {
                                                                i = R.id.a8u;
                                                                TextView durationText = (TextView) root.findViewById(R.id.a8u);
                                                                if (durationText != null) {
                                                                    // Reached only when all fifteen lookups succeeded.
                                                                    // The root itself is cast to ConstraintLayout here,
                                                                    // so a layout with any other root type fails at this
                                                                    // point.
                                                                    return new SettingsBinding((ConstraintLayout) root, adBanner, bottomLayout, controlsLayout, overlayFrame, playerFrame, rewindLayout, searchLayout, playerView, topbar, btnFont, infoText, rewindText, titleText, subtitleText, durationText);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. getResourceName turns the ID held in i into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    public SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull BannerView adBanner, @NonNull ConstraintLayout bottomLayout, @NonNull ConstraintLayout controlsLayout, @NonNull FrameLayout overlayFrame, @NonNull FrameLayout playerFrame, @NonNull LinearLayout rewindLayout, @NonNull LinearLayout searchLayout, @NonNull PlayerView playerView, @NonNull Topbar topbar, @NonNull TextView btnFont, @NonNull TextView infoText, @NonNull TextView rewindText, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView durationText) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.controlsLayout = controlsLayout;
        this.overlayFrame = overlayFrame;
        this.playerFrame = playerFrame;
        this.rewindLayout = rewindLayout;
        this.searchLayout = searchLayout;
        this.btnFont = btnFont;
        this.rewindText = rewindText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view that was passed to bind, which is the top of the inflated layout.
        return this.rootView;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root has no parent layout params until
        // the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, so parent only supplies layout params. When
        // attachToParent is true the root is added by hand, which requires a non-null parent;
        // otherwise addView throws NullPointerException.
        View root = inflater.inflate(R.layout.a_, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attaching, so if a view is missing the exception is thrown after
        // the root has already been added to parent.
        return bind(root);
    }
}
