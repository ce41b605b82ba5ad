/*
 * Builds a control overlay for a YouTube player view and forwards taps to the player. A
 * FrameLayout root holds a centred row of seven image buttons and a seek bar at its bottom.
 * Play/pause, fullscreen and seeking are wired here; prev, next and the two action icons get their
 * listeners from the caller. Each visibility setter uses GONE, so a hidden control gives its space
 * to the others.
 */
package com.galvono.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Custom controls laid over the player view: prev/play-pause/next, fullscreen, a menu, two
 * custom action icons and a seek bar. The root takes the drag listener.
 */
public class YouTubeControlsUi implements PlayerControls {
    private final YouTubePlayerView playerView;
    private final VideoPlayer player;
    private final FrameLayout root;
    private final LinearLayout controls;
    private final ImageView prev;
    private final ImageView playPause;
    private final ImageView next;
    private final ImageView fullscreen;
    private final ImageView menu;
    private final ImageView action1;
    private final ImageView action2;
    private final SeekBar seekBar;
    /**
     * This is a local guess at the playback state: it starts as true and flips on each play/pause
     * tap, and nothing here reads the player's real state.
     */
    private boolean playing = true;

    public YouTubeControlsUi(YouTubePlayerView playerView, VideoPlayer player) {
        this.playerView = playerView;
        this.player = player;
        Context context = playerView.getContext();
        root = new FrameLayout(context);
        controls = new LinearLayout(context);
        controls.setGravity(Gravity.CENTER);
        // Buttons appear left to right in the order they are added here, so reordering these calls
        // reorders the row.
        prev = addButton(context);
        playPause = addButton(context);
        next = addButton(context);
        fullscreen = addButton(context);
        menu = addButton(context);
        action1 = addButton(context);
        action2 = addButton(context);
        // The button row is added before the seek bar, so the seek bar is drawn above the row
        // where the two overlap.
        root.addView(controls, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        seekBar = new SeekBar(context);
        root.addView(seekBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        playPause.setOnClickListener(v -> togglePlay());
        fullscreen.setOnClickListener(v -> toggleFullscreen());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The fromUser check keeps a programmatic setProgress from sending a seek back to
                // the player.
                if (fromUser) {
                    // The progress value goes to the player unchanged as seconds, so the bar's
                    // range must be set in seconds.
                    player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /**
     * Each new button is appended to the centred row; it has no image until the caller gives it
     * one.
     */
    private ImageView addButton(Context context) {
        ImageView button = new ImageView(context);
        controls.addView(button);
        return button;
    }

    private void togglePlay() {
        if (playing) {
            player.pause();
        } else {
            player.play();
        }
        // The flag flips after the call, so the next tap does the opposite; for example, the first
        // tap pauses because the flag starts as true.
        playing = !playing;
    }

    /**
     * The player view keeps the fullscreen state, so this toggle stays in step with fullscreen
     * changes made elsewhere.
     */
    private void toggleFullscreen() {
        if (playerView.isFullScreen()) {
            playerView.exitFullScreen();
        } else {
            playerView.enterFullScreen();
        }
    }

    /**
     * The caller must add this root to the view tree itself; the constructor never attaches it to
     * the player view.
     */
    public View getView() {
        return root;
    }

    public void setControlsVisible(boolean visible) {
        controls.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMenuVisible(boolean visible) {
        menu.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSeekBarVisible(boolean visible) {
        seekBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPlayPauseVisible(boolean visible) {
        playPause.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Prev and next are always shown or hidden together.
     */
    public void setNextPrevVisible(boolean visible) {
        prev.setVisibility(visible ? View.VISIBLE : View.GONE);
        next.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFullscreenVisible(boolean visible) {
        fullscreen.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnPrevListener(View.OnClickListener listener) {
        prev.setOnClickListener(listener);
    }

    public void setOnNextListener(View.OnClickListener listener) {
        next.setOnClickListener(listener);
    }

    /**
     * The touch listener sits on the root, so drags that start on the seek bar or on a button may
     * be consumed by them before the root sees them.
     */
    public void setDragListener(View.OnTouchListener listener) {
        root.setOnTouchListener(listener);
    }

    /**
     * This sets the first custom action button; setIconDrawable sets the second one in the same
     * way.
     */
    @Override
    public void setIcon(Drawable icon, View.OnClickListener listener) {
        action1.setImageDrawable(icon);
        action1.setOnClickListener(listener);
    }

    @Override
    public void setIconDrawable(Drawable icon, View.OnClickListener listener) {
        action2.setImageDrawable(icon);
        action2.setOnClickListener(listener);
    }
}
