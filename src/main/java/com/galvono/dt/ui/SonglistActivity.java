/*
 * Lists the user's song lists and, depending on an integer mode read from the launching intent,
 * either lets the user browse and reorder them or pick one to receive songs. Mode 0 opens a tapped
 * list in SonglistDetailsActivity and enables drag reordering; mode 1 adds one song and mode 2
 * adds a batch of songs to the tapped list through the presenter. The presenter fills the adapter
 * through showSongLists and reports a finished add through onAddSuccess. A MusicRefreshEvent on
 * the event bus reloads the lists, and onNewIntent rebuilds the adapter and listeners for the new
 * intent's mode.
 */
package com.galvono.dt.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.galvono.core.ActivitySonglistBinding;
import com.galvono.core.BaseActivity;
import com.galvono.core.EventBusHelper;
import com.galvono.core.MusicRefreshEvent;
import com.galvono.core.RecyclerAdapter;
import com.galvono.core.RecyclerListener;
import com.galvono.core.SongAdapter;
import com.galvono.core.SonglistPresenter;
import com.galvono.core.SonglistView;
import com.galvono.core.Toaster;
import com.galvono.dt.ui.dialog.EditPopup;
import com.galvono.dt.ui.dialog.NewPopup;
import com.supermusic.free.music.player.online.offline.music.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SonglistActivity extends BaseActivity<SonglistPresenter> implements SonglistView {

    public ActivitySonglistBinding binding;

    public SongAdapter adapter;

    /**
     * Mode from the intent's "INTENT_KEY" extra: 0, also the default when absent, browses; 1 adds
     * songToAdd; 2 adds selectedSongs; any other value gives a list with neither dragging nor row
     * tap actions.
     */
    public int listType;

    /**
     * Only assigned when the mode is 1, from the parcelable under "INTENT_KEY2".
     */
    public MusicEntity songToAdd;

    public EditPopup editPopup;

    public NewPopup newPopup;

    /**
     * Only assigned when the mode is 2, from the parcelable array list under "INTENT_KEY2".
     */
    public List<MusicEntity> selectedSongs;

    @Override
    public View createContentView() {
        binding = ActivitySonglistBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void showSongLists(List<SongListEntity> songLists) {
        adapter.setData(songLists);
    }

    @Override
    public void onAddSuccess() {
        // Called by the presenter once an add finishes; onBackPressed then closes this picker.
        Toaster.show(getString(R.string.add_success));
        onBackPressed();
    }

    @Override
    public void bindPresenter() {
        activityComponent.inject(this);
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so refreshMusic only receives events
        // while the activity is alive.
        EventBusHelper.getInstance().register(this);
        listType = SonglistActivity.this.getIntent().getIntExtra("INTENT_KEY", 0);
        if (listType == 1) {
            songToAdd = getIntent().getParcelableExtra("INTENT_KEY2");
            binding.toolbar.setMidTitleText(getString(R.string.dialog_add));
        } else if (listType == 2) {
            binding.toolbar.setMidTitleText(getString(R.string.dialog_add));
            selectedSongs = getIntent().getParcelableArrayListExtra("INTENT_KEY2");
        }
        // The adapter starts with no data and is given the mode; rows arrive later through
        // loadData and showSongLists.
        adapter = new SongAdapter(R.layout.c9, null, listType);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // Must run after the adapter is created, because it reads listType and attaches listeners
        // to this adapter.
        setupListeners();
    }

    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    public final void setupListeners() {
        binding.addButton.setOnClickListener(this::showNewPopup);
        // Row dragging is only set up in browse mode. In the add modes a tap goes to onItemClick
        // and adds the songs instead.
        if (listType == 0) {
            // Dragging starts only from the R.id.mi child view, since long-press dragging is
            // turned off below.
            adapter.getDraggableModule().setDragHandleId(R.id.mi);
            adapter.getDraggableModule().setDragEnabled(true);
            adapter.getDraggableModule().setDragOnLongPress(false);
            adapter.getDraggableModule().setOnItemDragListener(new RecyclerListener() {
                @Override
                public void onItemDragEnd(RecyclerView.ViewHolder itemHolder, int position) {
                    // The whole adapter list goes to the presenter, not just the dropped
                    // position.
                    presenter.onSongListsChanged(adapter.getData());
                }

                @Override
                public void onItemDragStart(RecyclerView.ViewHolder itemHolder, int position) {
                }

                @Override
                public void onItemDragMoving(RecyclerView.ViewHolder fromHolder, int from, RecyclerView.ViewHolder toHolder, int to) {
                }
            });
        }
        // Row taps go to onItemClick and child-view taps to onEditClick; both read listType when
        // the click happens.
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onEditClick);
    }

    private void onItemClick(RecyclerAdapter adapter, View view, int position) {
        if (listType == 0) {
            // Mode 0 opens the details screen with the tapped SongListEntity under "INTENT_KEY",
            // which SonglistDetailsActivity reads in initView.
            safedk_Activity_startActivity(this, new Intent(this, SonglistDetailsActivity.class).putExtra("INTENT_KEY", this.adapter.getItem(position)));
        } else if (listType == 1) {
            // A successful add comes back through onAddSuccess, which closes this screen.
            presenter.addSongToList(songToAdd, this.adapter.getItem(position));
        } else if (listType == 2) {
            presenter.addSongsToList(selectedSongs, this.adapter.getItem(position));
        }
    }

    private void onEditClick(RecyclerAdapter adapter, View view, int position) {
        // Only the R.id.mb child opens the edit popup; other child ids do nothing.
        switch (view.getId()) {
            case R.id.mb:
                // Created on first use and reused for later rows.
                if (editPopup == null) {
                    editPopup = new EditPopup(this);
                }
                editPopup.show(this.adapter.getItem(position));
                break;
        }
    }

    private void showNewPopup(View view) {
        // Created once and reused; setSongList receives null, so no existing list is handed to it.
        if (newPopup == null) {
            newPopup = new NewPopup(this);
        }
        newPopup.setSongList(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(MusicRefreshEvent event) {
        presenter.loadSongLists();
    }

    @Override
    public void loadData() {
        presenter.loadSongLists();
    }

    /**
     * Handles a relaunch of a running instance: setIntent replaces the stored intent so the
     * getIntent reads below see the new extras. Unlike initView, it clears the title in mode 0,
     * and it ends by reloading data itself.
     */
    public void safedk_SonglistActivity_onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        listType = SonglistActivity.this.getIntent().getIntExtra("INTENT_KEY", 0);
        if (listType == 1) {
            songToAdd = getIntent().getParcelableExtra("INTENT_KEY2");
            binding.toolbar.setMidTitleText(getString(R.string.dialog_add));
        } else if (listType == 2) {
            binding.toolbar.setMidTitleText(getString(R.string.dialog_add));
            selectedSongs = getIntent().getParcelableArrayListExtra("INTENT_KEY2");
        } else {
            binding.toolbar.setMidTitleText("");
        }
        // Replaced rather than reused because the old adapter was built with the previous mode and
        // may still have dragging enabled from mode 0.
        adapter = new SongAdapter(R.layout.c9, null, listType);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        setupListeners();
        loadData();
    }

    // Starts the activity through SafeDK's ad-click detection; a null intent is ignored.
    public static void safedk_Activity_startActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        activity.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        DetectTouchUtils.activityOnTouch("butterknife", me);
        return super.dispatchTouchEvent(me);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Logs the call, then delegates to the wrapper that does the work.
        Logger.d("ButterKnife|SafeDK: Execution> Lcom/galvono/dt/ui/SonglistActivity;->onNewIntent(Landroid/content/Intent;)V");
        safedk_SonglistActivity_onNewIntent(intent);
    }
}
