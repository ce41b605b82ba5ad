/*
 * The bottom bar's buttons forward taps to a ClickListener, which may be set at any time; a tap
 * anywhere else on the bar opens BofangActivity. The owner calls setPlayResoues, setPlayStatus and
 * setProgress to update the song, button and progress separately.
 */
package com.galvono.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvono.dt.ui.BofangActivity;
import com.library.musicplay.greendao.MusicEntity;
import com.supermusic.free.music.player.online.offline.music.R;

/**
 * The player bar at the bottom of the screens: the song, play/pause, next and the progress.
 */
public class PlayerView3 extends LinearLayout {
    public TextView titleText;
    public TextView authorText;
    public ImageView playButton;
    public ImageView nextButton;
    public ProgressBar progressBar;
    public ClickListener clickListener;

    public PlayerView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is inflated into this LinearLayout, so the views looked up below are its
        // children.
        LayoutInflater.from(context).inflate(R.layout.svc_player_bar, this, true);
        titleText = findViewById(R.id.svc_title);
        authorText = findViewById(R.id.svc_author);
        playButton = findViewById(R.id.svc_play);
        nextButton = findViewById(R.id.svc_next);
        progressBar = findViewById(R.id.svc_progress);
        // Until setClickListener is called, or after it is set to null, taps on the buttons do
        // nothing.
        playButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onPlayClick();
            }
        });
        nextButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onNextClick();
            }
        });
        // A tap on the rest of the bar (the song) opens the player screen.
        setOnClickListener(v -> BofangActivity.start(getContext()));
    }

    /** Shows the song; null clears the bar. */
    public void setPlayResoues(MusicEntity music) {
        titleText.setText(music == null ? "" : music.getTitle());
        authorText.setText(music == null ? "" : music.getAuthor());
        // Only a null song resets the progress; a new song keeps the old progress until the next
        // setProgress call.
        if (music == null) {
            setProgress(0, 0, 0);
        }
    }

    public void setPlayStatus(boolean playing) {
        playButton.setImageResource(playing ? R.drawable.svc_ic_pause : R.drawable.svc_ic_play);
    }

    /** Times in ms. */
    public void setProgress(long position, long bufferPosition, long duration) {
        // The max is set before the progress because ProgressBar clamps progress to the current
        // max. With an old max of 1000 and a new position of 5000, setting the progress first
        // would show 1000.
        progressBar.setMax((int) duration);
        progressBar.setProgress((int) position);
        progressBar.setSecondaryProgress((int) bufferPosition);
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public interface ClickListener {
        void onPlayClick();

        void onNextClick();
    }
}
