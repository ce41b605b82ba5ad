package com.library.musicplay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Seek bar that reports position, fraction, whether the user moved it and whether a drag is
 * still going on; a drag is reported once more on release with tracking false.
 */
public class BaseSeekBar1 extends SeekBar {
    public interface ProgressListener {
        void onProgress(BaseSeekBar1 bar, int position, float percent, boolean fromUser, boolean tracking);
    }

    private ProgressListener progressListener;
    private boolean tracking;

    public BaseSeekBar1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                report(progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                report(getProgress(), true);
            }
        });
    }

    private void report(int progress, boolean fromUser) {
        if (progressListener != null) {
            float percent = getMax() > 0 ? progress / (float) getMax() : 0f;
            progressListener.onProgress(this, progress, percent, fromUser, tracking);
        }
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    /** Sets the range and the position, both in ms. */
    public void setPosition(int max, int position) {
        setMax(max);
        setProgress(position);
    }

    /** Moves the bar to progress of max (ms); a bar the user is dragging stays where it is. */
    public void updateProgress(int progress, int max) {
        if (!tracking) {
            setPosition(max, progress);
        }
    }

    public Config getConfig() {
        return new Config();
    }

    /** Range and position, set on the bar together by apply. */
    public class Config {
        private int max = getMax();
        private int progress = getProgress();

        public void setMax(int max) {
            this.max = max;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public void apply() {
            setPosition(max, progress);
        }
    }
}
