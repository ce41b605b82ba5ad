/*
 * Shows one song list passed in the launching intent: a collapsing header with its name and cover,
 * and its songs in a reorderable list. The presenter fills the list through showSongs and drives
 * the loading view; drag drops go back to the presenter, row taps go to playQueue, and the more
 * button opens an EditPopup whose delete removes the row. Two event-bus subscribers keep the
 * screen current: MusicRefreshEvent rereads the list from the database and reloads its songs, and
 * NowPlayingEvent marks the playing row. The add button opens MusicManagerActivity for this list.
 */
package com.galvono.dt.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.library.musicplay.greendao.SongListEntityDao;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.galvono.core.ActivitySonglistDetailsBinding;
import com.galvono.core.AppContext;
import com.galvono.core.BaseActivity;
import com.galvono.core.ContextUrl;
import com.galvono.core.NowPlayingEvent;
import com.galvono.core.EventBusHelper;
import com.galvono.core.MusicAdapter;
import com.galvono.core.MusicRefreshEvent;
import com.galvono.core.RecyclerAdapter;
import com.galvono.core.RecyclerListener;
import com.galvono.core.SonglistDetailsPresenter;
import com.galvono.core.SonglistDetailsView;
import com.galvono.core.ToolbarHelper;
import com.galvono.dt.ui.dialog.EditPopup;
import com.supermusic.free.music.player.online.offline.music.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

public class SonglistDetailsActivity extends BaseActivity<SonglistDetailsPresenter> implements SonglistDetailsView {

    public ActivitySonglistDetailsBinding binding;

    public MusicAdapter adapter;

    /**
     * Read from "INTENT_KEY" in initView and replaced with a fresh database copy on each
     * MusicRefreshEvent; bindSongInfo, loadData and the drag callback all read it, so it must be
     * set before they run.
     */
    public SongListEntity songList;

    public EditPopup editPopup;


    @Override
    public View createContentView() {
        binding = ActivitySonglistDetailsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void showSongs(List<MusicEntity> songs) {
        adapter.setData(songs);
        // An empty result shows emptyView; otherwise it is made INVISIBLE rather than GONE, so it
        // keeps its layout space.
        if (songs.size() == 0) {
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.emptyView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void bindPresenter() {
        activityComponent.inject(this);
    }

    @Override
    public void initView() {
        EventBusHelper.getInstance().register(this);
        ToolbarHelper.setupToolbar(this, binding.headerTitle);
        // Must be read before bindSongInfo, which uses it to fill the header.
        songList = getIntent().getParcelableExtra("INTENT_KEY");
        bindSongInfo();
        // Starts with no data; the value 5 is passed to MusicAdapter as is, and songs arrive
        // through loadData and showSongs.
        adapter = new MusicAdapter(R.layout.c7, null, 5);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        setupListeners();
    }

    @Override
    public void setLoading(boolean isLoading) {
        FrameLayout loadingView = binding.loadingView;
        if (loadingView != null) {
            loadingView.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
        }
        // Only showing starts the animation; hiding just changes visibility.
        if (isLoading) {
            binding.loadingView.playAnimation();
        }
    }

    public final void bindSongInfo() {
        binding.toolbar.setMidTitleText(songList.getName());
        binding.titleText.setText(songList.getName());
        // With a non-empty pic_uri the cover loads through a ContextUrl built from it, rebuilt
        // only when missing or when its URL differs from pic_uri, so an unchanged entity keeps the
        // same cover object. Without pic_uri the plain pic value is loaded; both paths show
        // drawable go while loading.
        if (!TextUtils.isEmpty(songList.getPic_uri())) {
            if (songList.getAudioCover() == null) {
                songList.setAudioCover(new ContextUrl(AppContext.getInstance(), songList.getPic_uri()));
            } else if (!TextUtils.equals(songList.getAudioCover().getUrl(), songList.getPic_uri())) {
                songList.setAudioCover(new ContextUrl(AppContext.getInstance(), songList.getPic_uri()));
            }
            Glide.with(this).load(songList.getAudioCover()).placeholder(R.drawable.go).into(binding.coverImage);
        } else {
            Glide.with(this).load(songList.getPic()).placeholder(R.drawable.go).into(binding.coverImage);
        }
    }

    @Override
    public void playAnimation() {
        // Mode 1 plays loadingView; mode 2 picks one of the two views at random: Math.random() is
        // in [0, 1), doubled it is in [0, 2), and the int cast gives 0 or 1, so 0.73 becomes 1.46
        // then 1 and plays animationView. Other modes play nothing.
        if (AppContext.getInstance().getPlayer().getMode() == 1) {
            binding.loadingView.playAnimation();
        } else if (AppContext.getInstance().getPlayer().getMode() == 2) {
            int num = (int) (Math.random() * 2);
            if (num == 0) {
                binding.loadingView.playAnimation();
            } else {
                binding.animationView.playAnimation();
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    public final void setupListeners() {
        // Extra offset subtracted from the collapse range in updateHeaderAlpha.
        int toolbarHeight = getResources().getDimensionPixelOffset(R.dimen.dp_0);
        binding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> updateHeaderAlpha(toolbarHeight, appBarLayout, verticalOffset));
        // Dragging starts only from the R.id.mi child view, since long-press dragging is turned
        // off below.
        adapter.getDraggableModule().setDragHandleId(R.id.mi);
        adapter.getDraggableModule().setDragEnabled(true);
        adapter.getDraggableModule().setDragOnLongPress(false);
        adapter.getDraggableModule().setOnItemDragListener(new RecyclerListener() {
            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder itemHolder, int position) {
                // The full song list and its owning list go to the presenter on every drop.
                presenter.onSongsReordered(adapter.getData(), songList);
            }

            @Override
            public void onItemDragStart(RecyclerView.ViewHolder itemHolder, int position) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder fromHolder, int from, RecyclerView.ViewHolder toHolder, int to) {
            }
        });
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onMoreClick);
        binding.addButton.setOnClickListener(this::openMusicManager);
    }

    // Fades the header parts in as the app bar collapses.
    private void updateHeaderAlpha(int toolbarHeight, AppBarLayout appBarLayout, int verticalOffset) {
        // Alpha is the scrolled distance over the collapsible range. verticalOffset runs from 0
        // down to minus that range, so a 600 px header, a 150 px toolbar and a 0 px extra offset
        // give a range of 450, and an offset of -225 gives 0.5. All three views use the same
        // ratio.
        binding.scrim.setAlpha(-verticalOffset / (float) (binding.headerLayout.getHeight() - binding.toolbar.getHeight() - toolbarHeight));
        binding.toolbar.setBackgAlpha(-verticalOffset / (float) (binding.headerLayout.getHeight() - binding.toolbar.getHeight() - toolbarHeight));
        binding.headerTitle.setAlpha(-verticalOffset / (float) (binding.headerLayout.getHeight() - binding.toolbar.getHeight() - toolbarHeight));
    }

    private void openMusicManager(View view) {
        // Does nothing while the list is empty; otherwise MusicManagerActivity gets mode 0 under
        // "INTENT_KEY" and this list under "INTENT_KEY2".
        if (adapter.getData().size() == 0) {
            return;
        }
        safedk_Activity_startActivity(this, new Intent(this, MusicManagerActivity.class)
                .putExtra("INTENT_KEY", 0)
                .putExtra("INTENT_KEY2", songList));
    }

    private void onItemClick(RecyclerAdapter adapter, View view, int position) {
        // Passes the whole current adapter list and the tapped index to playQueue.
        playQueue(this.adapter.getData(), position);
    }

    private void removeSong(int position) {
        // Removes the row from the adapter only; it is reached from the popup's delete callback.
        adapter.removeAt(position);
    }

    private void onMoreClick(RecyclerAdapter adapter, View view, int position) {
        if (editPopup == null) {
            editPopup = new EditPopup(this);
        }
        // The delete listener is replaced on every open, so it removes the row that opened the
        // popup, using the position captured at that moment.
        editPopup.setOnDeleteListener(() -> removeSong(position));
        // The value 3 and the owning list are passed to the popup as is.
        editPopup.show(this.adapter.getItem(position), 3, songList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(MusicRefreshEvent event) {
        // Rereads this list by its _id so name or cover changes reach the header, then reloads its
        // songs with the fresh entity; the first query result is used.
        QueryBuilder<SongListEntity> queryBuilder = AppContext.getInstance().getDaoSession().getSongListEntityDao().queryBuilder();
        queryBuilder.where(SongListEntityDao.Properties._id.eq(songList.get_id()));
        songList = queryBuilder.list().get(0);
        bindSongInfo();
        presenter.loadSongs(songList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(NowPlayingEvent event) {
        // The null check covers an event arriving before initView creates the adapter;
        // setPlayingSong gets the event's song id and play state.
        if (adapter != null) {
            adapter.setPlayingSong(event.getId(), event.isPlaying());
        }
    }

    @Override
    public void loadData() {
        presenter.loadSongs(songList);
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
        // Reports each touch to SafeDK's touch detection, then dispatches normally and returns the
        // usual result.
        DetectTouchUtils.activityOnTouch("butterknife", me);
        return super.dispatchTouchEvent(me);
    }
}
