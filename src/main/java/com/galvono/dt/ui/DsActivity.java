/*
 * Offers the minute choices in MINUTES as a list, where 0 means off. A choice cancels any pending
 * stop posted on the app-wide handler, posts a new one for a positive choice, and closes the
 * screen. The stop task is kept in a static field so a later screen can cancel it.
 */
package com.galvono.dt.ui;

import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvono.core.ActivityPresenter;
import com.galvono.core.AppContext;
import com.galvono.core.BaseActivity;
import com.galvono.core.MusicService;
import com.supermusic.free.music.player.online.offline.music.R;

/**
 * The sleep timer: a tap on a number of minutes pauses playback once they have passed; "Off"
 * drops the timer. A new choice replaces the last one.
 */
public class DsActivity extends BaseActivity<ActivityPresenter> {
    /**
     * 0 is the off entry, and it is listed first.
     */
    public static final int[] MINUTES = {0, 15, 30, 60, 90};

    /** The pending stop, on the app's handler so it outlives this screen. */
    public static Runnable stopTask;

    @Override
    public View createContentView() {
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int minutes : MINUTES) {
            TextView item = new TextView(this);
            item.setPadding(padding, padding, padding, padding);
            item.setText(minutes == 0 ? getString(R.string.ds_off) : getString(R.string.ds_minutes, minutes));
            item.setOnClickListener(v -> setTimer(minutes));
            list.addView(item);
        }
        return list;
    }

    public void setTimer(int minutes) {
        Handler handler = AppContext.getInstance().handler;
        // Any earlier timer is always cancelled first, so at most one stop is pending.
        if (stopTask != null) {
            handler.removeCallbacks(stopTask);
            stopTask = null;
        }
        // The service is copied to a local, so the task keeps it after this screen has finished.
        MusicService service = musicService;
        // Off, or a missing service, leaves no timer, and no toast is shown.
        if (minutes > 0 && service != null) {
            stopTask = () -> {
                // The field is cleared first, so the next choice does not try to remove a task
                // that has already run.
                stopTask = null;
                try {
                    // It only pauses: playOrPause is called only while playing, so it never starts
                    // playback.
                    if (service.isPlaying()) {
                        service.playOrPause();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            };
            // The delay is computed as a long; for example, 90 gives 5,400,000 ms.
            handler.postDelayed(stopTask, minutes * 60_000L);
            showToast(getString(R.string.ds_set, minutes));
        }
        // The screen closes for every choice, including off.
        finish();
    }
}
