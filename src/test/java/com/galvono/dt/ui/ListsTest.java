/*
 * Exercises the song-list, playlist and manager screens against the app's shared database session.
 * Helpers insert songs with a download state and an optional playlist id, open screens by intent
 * and drain the main looper, and lay out a RecyclerView so that a row's view holder exists to be
 * tapped. The tests then read back adapters, database rows, toasts and started intents. The
 * INTENT_KEY extra picks a list mode or an add mode, and INTENT_KEY2 carries the song or songs to
 * add, or the playlist to manage.
 */
package com.galvono.dt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvono.HostServices;
import com.galvono.TestProvider;
import com.galvono.core.AppContext;
import com.galvono.core.BasePlayerActivity;
import com.galvono.core.ItemViewHolder;
import com.galvono.core.MusicListFragment;
import com.galvono.core.PlaylistFragment;
import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;
import com.library.musicplay.greendao.SongListEntity;
import com.galvono.dt.ui.dialog.NewPopup;
import com.supermusic.free.music.player.online.offline.music.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The lists and playlists, used as a person does: screens opened by intent, rows and buttons
 * tapped, popups filled in.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * This is the app-wide session, so songs inserted through it are the ones the screens load.
     */
    private DaoSession session;

    /** One song in the device's media store. */
    public static class MediaProvider extends TestProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are whatever projection the caller asks for, and MatrixCursor rejects a
            // row whose length differs from the column count, so this only serves three-column
            // queries.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The first value, 5, becomes the local song's media id; the url checked further down
            // ends in /5.
            cursor.addRow(new Object[]{5L, "Local song", "Local singer"});
            return cursor;
        }
    }

    @Before
    public void setUp() throws Exception {
        session = AppContext.getInstance().getDaoSession();
        HostServices.bind();
    }

    /**
     * Inserts right away, so a screen opened afterwards finds the song; song d, given playlist id
     * 1, shows in none of the four list modes.
     */
    private MusicEntity song(String id, boolean downloaded, boolean downloading, Long songListId) {
        MusicEntity music = new MusicEntity();
        music.setId(id);
        music.setTitle("Song " + id);
        music.setIsDownload(downloaded);
        music.setStartDownload(downloading);
        music.setSongListId(songListId);
        session.getMusicEntityDao().insert(music);
        return music;
    }

    private static <A extends Activity> A open(Class<A> screen, Intent intent) {
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Drains the main looper after create, start and resume, so work the screen posted has run
        // before the caller asserts.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> titles(List<MusicEntity> songs) {
        List<String> titles = new ArrayList<>();
        for (MusicEntity music : songs) {
            titles.add(music.getTitle());
        }
        return titles;
    }

    private static ItemViewHolder row(RecyclerView list, int position) {
        // Without a measure and layout pass the list binds no rows, and
        // findViewHolderForAdapterPosition returns null for every position.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return (ItemViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** A tap on a popup's view; the popups' click listeners take one tap per main-loop turn. */
    private static void tap(View view) {
        view.performClick();
        idle();
    }

    @Test
    public void eachListModeShowsItsSongs() {
        song("a", true, false, null);
        song("b", false, false, null);
        song("c", false, true, null);
        song("d", false, false, 1L);
        // Registering the provider under the media store's authority gives mode 3 its single row
        // to read.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        // Index mode - 1 gives each mode's single title: mode 1 shows downloaded song a, mode 2
        // plain song b, mode 3 the media-store song, and mode 4 the downloading song c.
        String[] expected = {"Song a", "Song b", "Local song", "Song c"};
        for (int mode = 1; mode <= 4; mode++) {
            MusicActivity screen = open(MusicActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MusicActivity.class).putExtra("INTENT_KEY", mode));
            assertEquals(Arrays.asList(expected[mode - 1]), titles(screen.adapter.getData()));
        }
        // A fresh mode-3 screen is opened just to read the local song's url, which is built from
        // the row id 5.
        MusicEntity local = open(MusicActivity.class, new Intent(RuntimeEnvironment.getApplication(), MusicActivity.class)
                .putExtra("INTENT_KEY", 3)).adapter.getItem(0);
        assertEquals("content://media/external/audio/media/5", local.getUrl());

        // The main screen's pages: downloaded first, then recently played.
        BasePlayerActivity main = open(BasePlayerActivity.class, new Intent());
        // The main screen holds five pages; only the first two are cast to list fragments and
        // checked here.
        assertEquals(5, main.pages.size());
        assertEquals(Arrays.asList("Song a"), titles(((MusicListFragment) main.pages.get(0)).adapter.getData()));
        assertEquals(Arrays.asList("Song b"), titles(((MusicListFragment) main.pages.get(1)).adapter.getData()));
    }

    @Test
    public void playlistIsCreatedRenamedFilledShownAndReordered() {
        SonglistActivity lists = open(SonglistActivity.class, new Intent());
        // The add button opens newPopup; the typed name is saved by tapping the a8g view found
        // from the popup's root.
        lists.binding.addButton.performClick();
        lists.newPopup.mEtName.setText("Road");
        tap(lists.newPopup.mEtName.getRootView().findViewById(R.id.a8g));
        assertEquals("Road", lists.adapter.getItem(0).getName());

        row(lists.binding.recyclerView, 0).getView(R.id.mb).performClick();
        tap(lists.editPopup.mRenameGroup);
        NewPopup rename = lists.editPopup.newPopup;
        // The rename popup starts with the current name.
        assertEquals("Road", rename.mEtName.getText().toString());
        rename.mEtName.setText("Trip");
        tap(rename.mEtName.getRootView().findViewById(R.id.a8g));
        SongListEntity playlist = lists.adapter.getItem(0);
        // The name is loaded through the dao by id, so the rename is shown to reach the stored row
        // and not just the adapter.
        assertEquals("Trip", session.getSongListEntityDao().load(playlist.get_id()).getName());

        MusicEntity one = new MusicEntity();
        one.setId("x");
        one.setTitle("Song x");
        // Mode 1 carries one song; tapping a playlist row adds it and finishes the screen.
        SonglistActivity addOne = open(SonglistActivity.class, new Intent().putExtra("INTENT_KEY", 1).putExtra("INTENT_KEY2", one));
        row(addOne.binding.recyclerView, 0).itemView.performClick();
        assertTrue(addOne.isFinishing());
        ArrayList<MusicEntity> several = new ArrayList<>();
        for (String id : new String[]{"x", "y", "z"}) {
            MusicEntity music = new MusicEntity();
            music.setId(id);
            music.setTitle("Song " + id);
            several.add(music);
        }
        // Mode 2 carries a list. Song x is already in the playlist from mode 1, yet the details
        // below show x, y and z once each, so the repeat is not added twice.
        SonglistActivity addMany = open(SonglistActivity.class, new Intent().putExtra("INTENT_KEY", 2).putParcelableArrayListExtra("INTENT_KEY2", several));
        row(addMany.binding.recyclerView, 0).itemView.performClick();
        assertEquals("Added to the playlist", ShadowToast.getTextOfLatestToast());

        SonglistDetailsActivity details = open(SonglistDetailsActivity.class, new Intent().putExtra("INTENT_KEY", playlist));
        assertEquals(Arrays.asList("Song x", "Song y", "Song z"), titles(details.adapter.getData()));
        // The first song is dragged below the last one.
        RecyclerView list = details.binding.recyclerView;
        for (int to = 1; to <= 2; to++) {
            // Each onMove swaps neighbours, so 0 to 1 and then 1 to 2 carries the first song to
            // the end: x y z becomes y x z, then y z x.
            details.adapter.getDraggableModule().onMove(list, row(list, to - 1), row(list, to));
        }
        // clearView ends the drag. The order is checked only after the presenter reloads, which
        // shows the new order was stored.
        details.adapter.getDraggableModule().clearView(list, row(list, 2));
        idle();
        details.presenter.loadSongs(playlist);
        assertEquals(Arrays.asList("Song y", "Song z", "Song x"), titles(details.adapter.getData()));

        // A second playlist; the first is dragged below it and keeps its songs.
        SongListEntity home = new SongListEntity();
        home.setName("Home");
        session.getSongListEntityDao().insert(home);
        // After the reload, Road sits at row 0 and Home at row 1, so dragging row 0 onto row 1
        // swaps them.
        lists.presenter.loadSongLists();
        list = lists.binding.recyclerView;
        lists.adapter.getDraggableModule().onMove(list, row(list, 0), row(list, 1));
        lists.adapter.getDraggableModule().clearView(list, row(list, 1));
        lists.presenter.loadSongLists();
        assertEquals("Home", lists.adapter.getItem(0).getName());
        // Road keeps its three songs x, y and z through the move, and its row shows that count.
        assertEquals("3 songs", row(list, 1).<TextView>getView(R.id.lists_author).getText().toString());

        // The playlist page in add mode adds its song to the tapped playlist.
        PlaylistFragment addPage = PlaylistFragment.newInstance(1);
        addPage.selectedSong = one;
        // commitNow attaches the fragment at once, so its list exists before the row lookup.
        open(BasePlayerActivity.class, new Intent()).getSupportFragmentManager().beginTransaction().add(addPage, null).commitNow();
        row(addPage.binding.recyclerView, 0).itemView.performClick();
        // Counts the songs whose SongListId is the tapped playlist's id; a count of one means the
        // add reached the database.
        assertEquals(1, session.getMusicEntityDao().queryBuilder()
                .where(MusicEntityDao.Properties.SongListId.eq(addPage.adapter.getItem(0).get_id())).count());
    }

    @Test
    public void downloadingListShowsProgressAndDropsFinishedSong() throws Exception {
        song("c", false, true, null);
        MusicActivity downloading = open(MusicActivity.class, new Intent().putExtra("INTENT_KEY", 4));
        // Calls the screen's download callback directly with an id, a value and its text; the row
        // shows the text as given.
        downloading.downloadCallback.onMusicProgress("c", 40, "40%");
        assertEquals("40%", row(downloading.binding.recyclerView, 0).<TextView>getView(R.id.lists_progress).getText().toString());
        downloading.downloadCallback.onDownloadCompleted("c");
        // Song c was the only row, so completing its download empties the list.
        assertTrue(downloading.adapter.getData().isEmpty());
    }

    @Test
    public void managerSelectsAllAndNeedsASelection() {
        SongListEntity playlist = new SongListEntity();
        playlist.setName("Road");
        session.getSongListEntityDao().insert(playlist);
        song("a", false, false, playlist.get_id());
        song("b", false, false, playlist.get_id());
        MusicManagerActivity manager = open(MusicManagerActivity.class, new Intent().putExtra("INTENT_KEY2", playlist));
        assertEquals(2, manager.adapter.getData().size());

        // With nothing selected, the add button only toasts and starts no activity.
        manager.binding.addToListButton.performClick();
        assertEquals("Select at least one song", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(manager).getNextStartedActivity());

        // The title bar's right button toggles select-all: the first press selects both songs and
        // the second clears them.
        manager.binding.titleBar.rightButton.performClick();
        assertEquals(2, manager.selectedCount);
        manager.binding.titleBar.rightButton.performClick();
        assertEquals(0, manager.selectedCount);
        row(manager.binding.recyclerView, 1).getView(R.id.f7).performClick();
        // With one row checked, only Song b is handed to the playlist screen in add mode 2.
        manager.binding.addToListButton.performClick();
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("INTENT_KEY", 0));
        ArrayList<MusicEntity> checked = next.getParcelableArrayListExtra("INTENT_KEY2");
        assertEquals(Arrays.asList("Song b"), titles(checked));
    }

    @Test
    public void rowMenuDeletesASongFromTheRecentList() {
        song("a", false, false, null);
        song("b", false, false, null);
        MusicActivity recent = open(MusicActivity.class, new Intent().putExtra("INTENT_KEY", 2));
        // Row 0 is song b here, so deleting it leaves only a, both in the list and in the
        // database.
        row(recent.binding.recyclerView, 0).getView(R.id.mb).performClick();
        tap(recent.popup.mDeleteGroup);
        assertEquals(Arrays.asList("Song a"), titles(recent.adapter.getData()));
        assertEquals(Arrays.asList("Song a"), titles(session.getMusicEntityDao().loadAll()));
    }
}
