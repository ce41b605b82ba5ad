/*
 * Runs the search screen against a backend server that is started on BackendServer.PORT before
 * each test and stopped after it. Results, pages, history, the video tab and suggestions all come
 * from that server. Searches are typed and sent through the screen's own views. Because replies
 * arrive asynchronously, await polls a condition while pushing the main looper's clock ahead.
 * finds counts the find requests the server logged, which shows whether a search reached it at
 * all.
 */
package com.galvono.dt.ui;

import com.galvono.HostServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvono.core.AppContext;
import com.galvono.dt.ui.dialog.EditPopup;
import com.galvono.stubserver.BackendServer;
import com.library.musicplay.greendao.HistoryEntityDao;
import com.library.musicplay.greendao.MusicEntity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.supermusic.free.music.player.online.offline.music.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The search screen against the backend stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class SousuoActivityTest {
    private BackendServer server;
    private SousuoActivity activity;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(BackendServer.PORT);
        HostServices.bind();
        activity = Robolectric.buildActivity(SousuoActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void search(String text) {
        activity.binding.searchInput.setText(text);
        activity.binding.searchButton.performClick();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 30 ms for the reply and moves looper time 100 ms ahead so delayed
        // posts fire. After 100 rounds the final assert fails the test instead of letting it hang.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.musicAdapter.getItemCount(); i++) {
            titles.add(activity.musicAdapter.getItem(i).getTitle());
        }
        return titles;
    }

    private long finds() {
        // Only requests whose path is exactly /Superawe/find are counted.
        return server.requests.stream().filter("/Superawe/find"::equals).count();
    }

    static View row(RecyclerView list, int position) {
        // Exact 480 by 800 specs and a layout pass make the list bind its visible rows; without
        // them the holder lookup returns null and itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void twoKeywordsShowTheirSongs() throws Exception {
        List<String> river = Arrays.asList("River of Glass", "Down by the River", "Last Light on the River");
        search("river");
        // The titles must match in order, not just in number.
        await(() -> titles().equals(river));
        assertEquals(View.VISIBLE, activity.binding.resultLayout.getVisibility());

        List<String> clara = Arrays.asList("Midnight Orchard", "Golden Hour");
        search("clara");
        await(() -> titles().equals(clara));
    }

    @Test
    public void emptyKeywordToastsAndSearchesNothing() throws Exception {
        search("");
        // Half a second of looper time gives any delayed search its chance to run; finds stays at
        // 0, so an empty keyword never reaches the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(activity.getString(R.string.empty_search), ShadowToast.getTextOfLatestToast());
        assertEquals(0, finds());

        // A pull to refresh with no keyword toasts too, and its spinner closes.
        activity.binding.refreshLayout.autoRefresh();
        // Two seconds later the refresh has ended back in None, and still no find request was
        // sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(RefreshState.None, activity.binding.refreshLayout.getState());
        assertEquals(0, finds());
    }

    @Test
    public void loadMoreAppendsNextPage() throws Exception {
        search("er");
        // Load more appends rather than replaces: the count grows from PAGE_SIZE to 9, and the new
        // titles follow the first page's.
        await(() -> titles().size() == BackendServer.PAGE_SIZE);
        activity.binding.refreshLayout.autoLoadMore();
        await(() -> titles().size() == 9);
        assertEquals(Arrays.asList("Echoes in Blue", "Lantern Light", "Weather Vane", "Last Light on the River"),
                titles().subList(5, 9));
    }

    @Test
    public void historyIsStoredShownSearchedAgainAndDeleted() throws Exception {
        HistoryEntityDao dao = AppContext.getInstance().getDaoSession().getHistoryEntityDao();
        search("river");
        await(() -> titles().size() == 3);
        // The keyword is stored in the history table as the search is made.
        assertEquals("river", dao.loadAll().get(0).getData());

        // The next visit shows the stored search.
        activity = Robolectric.buildActivity(SousuoActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.binding.historyList.getVisibility());
        row(activity.binding.historyList, 0).performClick();
        assertEquals("river", activity.binding.searchInput.getText().toString());
        // The history tap searches again, so the find count reaches 2 and the same three songs
        // come back.
        await(() -> finds() == 2 && titles().size() == 3);

        activity.onBackPressed();
        // Back from the results returns to the history list instead of leaving the screen.
        assertEquals(View.VISIBLE, activity.binding.historyList.getVisibility());
        row(activity.binding.historyList, 0).findViewById(R.id.history_delete).performClick();
        // Deleting the row removes the entry from both the table and the adapter.
        assertEquals(0, dao.count());
        assertEquals(0, activity.historyAdapter.getItemCount());
    }

    @Test
    public void tabsFollowThePagerAndATappedResultAsks() throws Exception {
        // With the play_dialog flag set, tapping a result row shows the dialog used below.
        AppContext.getInstance().getConfig().flags = Arrays.asList("play_dialog");
        search("river");
        // Both the song list and the video tab must be filled before the tabs are checked.
        await(() -> titles().size() == 3 && activity.videoFragment.adapter.getItemCount() == 3);
        activity.binding.tabLayout.getChildAt(0).performClick();
        assertEquals(0, activity.binding.viewPager.getCurrentItem());
        activity.binding.viewPager.setCurrentItem(1);
        // Tab and pager stay in step both ways: a tab tap moves the pager, and a pager move
        // selects the tab.
        assertEquals(1, activity.binding.tabLayout.getCurrentTab());

        // "Add to a list" opens the playlists to add the tapped song to one.
        row(activity.binding.musicList, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.a83).performClick();
        // The started intent is only recorded by the activity's shadow, so its extras can be
        // checked without opening the playlists.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SonglistActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("INTENT_KEY", 0));
        assertEquals("River of Glass", next.<MusicEntity>getParcelableExtra("INTENT_KEY2").getTitle());

        // A tab row's More opens the row menu with that song, and its Download downloads it.
        MusicEntity video = activity.videoFragment.adapter.getItem(0);
        // The video tab's fragment view is itself the RecyclerView, so it is cast directly.
        row((RecyclerView) activity.videoFragment.getView(), 0).findViewById(R.id.mb).performClick();
        EditPopup menu = (EditPopup) ShadowDialog.getLatestDialog();
        assertEquals(video.getTitle(), menu.mName.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        menu.mDoanloadGroup.performClick();
        // The song queued for download is the one the menu was opened for, video item 0.
        assertTrue(HostServices.queue.isDownloading(video));
    }

    @Test
    public void suggestionTapSearches() throws Exception {
        // Typing alone, with no tap on the search button, is enough to bring up suggestions.
        activity.binding.searchInput.setText("gol");
        await(() -> activity.binding.suggestionList.getVisibility() == View.VISIBLE);
        assertEquals("Golden Hour", activity.suggestionAdapter.getItem(0));

        row(activity.binding.suggestionList, 0).performClick();
        // Tapping a suggestion searches its text and hides the suggestion list.
        await(() -> titles().equals(Arrays.asList("Golden Hour")));
        assertFalse(activity.binding.suggestionList.getVisibility() == View.VISIBLE);
    }
}
