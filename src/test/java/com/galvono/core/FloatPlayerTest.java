/*
 * Drives the floating player window (SongListPresenter) under Robolectric and records everything
 * that reaches its PlayerCallback. A dynamic proxy implements the callback and appends each
 * invoked method's name and first argument to calls, so assertions compare one flat list such as
 * onPlayAt, 1. Before each test, setUp builds a fresh presenter on the test application, installs
 * the proxy and calls show(). The first test walks window states and playlist edits. The second
 * walks buttons, started intents, seeking and drag gestures, and checks which of them produce
 * callback entries.
 */
package com.galvono.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galvono.dt.ui.LoadingActivity;
import com.galvono.dt.ui.SonglistActivity;
import com.library.musicplay.R;
import com.library.musicplay.greendao.MusicEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = FloatPlayerTest.TestApp.class)
public class FloatPlayerTest {
    /**
     * Application whose SDK, service, config and logging hooks do nothing, so the presenter can be
     * built on it without starting any services.
     */
    public static class TestApp extends AppContext<AppPresenter, SongListPresenter> {
        @Override public void initSdk() { }
        @Override public void startServices() { }
        @Override public void onConfigLoaded() { }
        @Override public void onLogEvent(String eventName, int eventType, int priority) { }
    }

    private SongListPresenter popup;
    /** The callback's calls: name, first argument, name, ... */
    private final List<Object> calls = new ArrayList<>();
    /**
     * Two songs that differ only in id. The second test checks that a's id appears in the data URI
     * the mv button starts.
     */
    private final MusicEntity a = song("aK3x9Lq2TzE");
    private final MusicEntity b = song("bP7mW1sVn0Q");

    private static MusicEntity song(String id) {
        MusicEntity music = new MusicEntity();
        music.setId(id);
        return music;
    }

    @Before
    public void setUp() {
        popup = new SongListPresenter(RuntimeEnvironment.getApplication());
        // The handler records the method name and then args[0], which is null for no-argument
        // methods such as onTogglePlay. It returns 0 for int-returning methods because a null
        // cannot be unboxed to int, and null for every other return type.
        popup.setCallback((FloatPlayerManager.PlayerCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{FloatPlayerManager.PlayerCallback.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    calls.add(args == null ? null : args[0]);
                    return method.getReturnType() == int.class ? 0 : null;
                }));
        // Each test begins after show(); the first assertion expects playState 1 at that point.
        popup.show();
    }

    /**
     * Single-pointer event with the down time and event time both set to now and meta state 0.
     * Callers hand it straight to a view or listener rather than dispatching it.
     */
    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void windowStatesAndPlaylistReachCallback() {
        // State codes as this sequence drives them: show gives 1, a click on the drag handle 2,
        // enterInApp 0, enterPlayerFullscreen 3, closing a system dialog 2, and the fullscreen
        // button 4.
        assertEquals(1, popup.playState);
        popup.dragHandle.performClick();
        assertEquals(2, popup.playState);
        popup.enterInApp();
        assertEquals(0, popup.playState);
        popup.enterPlayerFullscreen();
        assertEquals(3, popup.playState);
        popup.onSystemDialogClosed();
        assertEquals(2, popup.playState);
        // Dimmed: a vertical swipe on the window unlocks it back to expanded.
        popup.fullscreenButton.performClick();
        assertEquals(4, popup.playState);
        // DOWN at y=10 then MOVE to y=400 is a 390-pixel vertical swipe, which is enough to leave
        // state 4 for 2.
        popup.screenLockView.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        popup.screenLockView.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 400));
        assertEquals(2, popup.playState);

        popup.setPlaylistSongs(new ArrayList<>(Arrays.asList(a, b)));
        RecyclerView list = popup.playlistRecycler;
        // The recycler is measured and laid out by hand at 480x800, and the main looper is idled
        // so the rows exist as children. Without this, getChildAt(1) would find no row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(1).performClick();
        // Tapping the second row reports its adapter position, 1.
        assertEquals(Arrays.asList("onPlayAt", 1), calls);
        // A row dragged from 0 to 1 is reported once, on release.
        RecyclerView.ViewHolder held = list.findViewHolderForAdapterPosition(0);
        // The ItemTouchHelper callbacks are called directly instead of simulating touch. Entries 2
        // and 3 must be exactly onMoved, 0, so neither the selection nor onMove may report
        // anything.
        DraggableModule drag = popup.adapter.getDraggableModule();
        drag.onSelectedChanged(held, ItemTouchHelper.ACTION_STATE_DRAG);
        drag.onMove(list, held, list.findViewHolderForAdapterPosition(1));
        drag.clearView(list, held);
        assertEquals(Arrays.asList("onMoved", 0), calls.subList(2, 4));
        // After the move, b sits at position 0, so the remove button (R.id.mb) in that row reports
        // b and the adapter drops to one item.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mb).performClick();
        assertEquals("onRemove", calls.get(4));
        assertSame(b, calls.get(5));
        assertEquals(1, popup.adapter.getItemCount());
    }

    @Test
    public void buttonsAndGesturesReachTheirTargets() {
        Application app = RuntimeEnvironment.getApplication();
        // Expanded in the app, collapsed, the app left: the small window keeps the player's
        // height, so a short drag stays out of the close zone.
        popup.appInForeground = true;
        // With the app in front, the drag handle expands the window and the resume button
        // collapses it. The app is then marked as left, and the looper is idled so posted work
        // runs before the drag.
        popup.dragHandle.performClick();
        popup.resumeButton.performClick();
        popup.appInForeground = false;
        shadowOf(Looper.getMainLooper()).idle();
        // DOWN at y=100 and MOVE to y=160 is a 60-pixel drag. The close hint must stay invisible,
        // and after UP playState is back to 1.
        popup.dragTouchListener.onTouch(popup.dragHandle, touch(MotionEvent.ACTION_DOWN, 100, 100));
        popup.dragTouchListener.onTouch(popup.dragHandle, touch(MotionEvent.ACTION_MOVE, 100, 160));
        assertEquals(View.INVISIBLE, popup.closeHintView.getVisibility());
        popup.dragTouchListener.onTouch(popup.dragHandle, touch(MotionEvent.ACTION_UP, 100, 160));
        assertEquals(1, popup.playState);
        // With is_mv set to 1 and a made current, a's id is what the mv button's started URI must
        // carry, followed by a zero time offset.
        a.setIs_mv(1);
        popup.currentMusic = a;
        popup.mvButton.performClick();
        assertEquals("http://www.youtube.com/watch?v=aK3x9Lq2TzE#t=0", shadowOf(app).getNextStartedActivity().getDataString());
        // Each getNextStartedActivity call consumes one entry from the shadow application's queue,
        // so the clicks and the reads must stay in the same order.
        popup.restoreButton.performClick();
        assertEquals(LoadingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        popup.addToListButton.performClick();
        Intent songlist = shadowOf(app).getNextStartedActivity();
        assertEquals(SonglistActivity.class.getName(), songlist.getComponent().getClassName());
        // The song travels to SonglistActivity under the extra key INTENT_KEY2 and to
        // DownloadService under INTENT_KEY; only the ids are compared.
        assertEquals(a.getId(), ((MusicEntity) songlist.getParcelableExtra("INTENT_KEY2")).getId());
        popup.downloadButton.performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(a.getId(), ((MusicEntity) download.getParcelableExtra("INTENT_KEY")).getId());

        // The toggle reports onTogglePlay with no argument. After updateProgress(200000, 0),
        // dragging the seek bar to 65000 reports onSeekRequested once, on stop tracking, with the
        // value as the float 65000f.
        popup.playToggleButton.performClick();
        popup.updateProgress(200000, 0);
        SeekBar.OnSeekBarChangeListener seek = shadowOf(popup.seekBar).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(popup.seekBar);
        popup.seekBar.setProgress(65000);
        seek.onStopTrackingTouch(popup.seekBar);
        // The small window dragged down into the close zone and let go there.
        popup.dragTouchListener.onTouch(popup.dragHandle, touch(MotionEvent.ACTION_DOWN, 100, 100));
        // A MOVE to y=5000 is far below the window. Releasing there reports onPlayAt with -1, the
        // last entry in calls.
        popup.dragTouchListener.onTouch(popup.dragHandle, touch(MotionEvent.ACTION_MOVE, 100, 5000));
        assertEquals(View.VISIBLE, popup.closeHintView.getVisibility());
        popup.dragTouchListener.onTouch(popup.dragHandle, touch(MotionEvent.ACTION_UP, 100, 5000));
        // This is the test's whole callback history: the mv, restore, add-to-list and download
        // buttons and the short drag added nothing to it.
        assertEquals(Arrays.asList("onTogglePlay", null, "onSeekRequested", 65000f, "onPlayAt", -1), calls);
    }
}
