/*
 * Fragment that shows one music list, picked by the pageType argument read in onCreate, and lets
 * the user play, pause or remove its rows. initView builds the adapter, wires the click handlers
 * and registers for EventBus; onDestroyView unregisters. reloadData asks the presenter for the
 * page's data. As a MusicView, its onMusicList fills the adapter and its updateCountVisibility
 * toggles the action button. EventBus subscribers reload the matching page when downloads, recent
 * plays or local music change, and mark the playing row on the other pages.
 */
package com.galvono.core;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.library.musicplay.greendao.MusicEntity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import com.galvono.dt.ui.MusicActivity;
import com.galvono.dt.ui.dialog.EditPopup;
import com.supermusic.free.music.player.online.offline.music.R;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one music list chosen by pageType: 1 downloaded, 2 recently played, 3 local, 4
 * downloading, going by the titles set in reloadData.
 */
public class MusicListFragment extends BaseFragment<MusicRepository> implements MusicView {
    /**
     * Created in initView, so it is null before the view exists; the NowPlayingEvent subscriber
     * checks for that.
     */
    public MusicAdapter adapter;
    /**
     * Set in createContentView and used by initView, reloadData and updateCountVisibility.
     */
    public FragmentMusicBinding binding;
    /**
     * Stays 0 when there are no arguments, in which case reloadData loads nothing and the edit
     * popup opens with nothing to show.
     */
    public int pageType;

    /**
     * Made on the first menu request and reused for later ones.
     */
    public EditPopup editPopup;

    private void openMusicActivity(View view) {
        // Opens MusicActivity with INTENT_KEY 4; it goes through startFragmentActivity, so a null
        // intent would be skipped.
        startFragmentActivity(this, new Intent(requireActivity(), MusicActivity.class).putExtra("INTENT_KEY", 4));
    }

    /**
     * Stores the type in the fragment arguments, which onCreate reads back, so the page survives
     * the fragment being recreated.
     */
    public static MusicListFragment newInstance(int type) {
        MusicListFragment fragment = new MusicListFragment();
        Bundle args = new Bundle();
        args.putInt("pageType", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void showItemMenu(RecyclerAdapter adapter, View view, int position) {
        if (pageType == 4) {
            try {
                // On the downloading page a long press deletes the item's download and drops its
                // row.
                this.adapter.getItem(position).setStartDownload(false);
                ((BasePlayerActivity) requireActivity()).queueService.cancelDownload(
                        this.adapter.getItem(position));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // The row is removed even when the delete throws, since the catch only logs.
            this.adapter.removeAt(position);
        } else {
            if (editPopup == null) {
                editPopup = new EditPopup(requireActivity());
            }
            // Set again on every show, so a delete removes the row that opened this popup and not
            // an earlier one.
            editPopup.setOnDeleteListener(() -> removeItem(position));
            // Each page gives the popup its own mode: page 1 uses 2, page 2 uses 4 and page 3 uses
            // 1; other page types show nothing.
            switch (pageType) {
                case 1:
                    editPopup.show(this.adapter.getItem(position), 2, null);
                    break;
                case 2:
                    editPopup.show(this.adapter.getItem(position), 4, null);
                    break;
                case 3:
                    editPopup.show(this.adapter.getItem(position), 1, null);
                    break;
            }
        }
    }

    private void removeItem(int position) {
        adapter.removeAt(position);
    }

    /**
     * On page 4 a tap pauses that download, and a RemoteException is only logged; on other pages
     * the whole list is queued and play starts at the tapped row, so tapping the third row passes
     * position 2.
     */
    private void onItemClick(RecyclerAdapter adapter, View view, int position) {
        if (pageType == 4) {
            try {
                ((BasePlayerActivity) requireActivity()).queueService.pauseDownload(this.adapter.getItem(position));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
             ((BasePlayerActivity) requireActivity()).playQueue(this.adapter.getData(), position);
        }
    }


    @Override
    public void onMusicList(List<MusicEntity> data) {
        adapter.setData(data);
        // An empty list also puts in the R.layout.bm empty view; a non-empty list leaves the empty
        // view as it was.
        if (data.size() == 0) {
            adapter.setEmptyView(R.layout.bm);
        }
    }

    @Override
    public void initView(View view) {
        // Paired with the unregister in onDestroyView, so events only arrive while the binding
        // exists.
        EventBusHelper.getInstance().register(this);
        // Starts with no data; pageType must already be set, which holds because onCreate runs
        // before the view is built.
        adapter = new MusicAdapter(R.layout.c7, null, pageType);
        // Turns off the change fade on the downloading list, so rows that are updated in place
        // redraw without animation.
        if (pageType == 4) {
            ((SimpleItemAnimator)Objects.requireNonNull(binding.recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.recyclerView.setAdapter(adapter);

        // Has to run after the adapter is created, because bindListeners attaches handlers to it.
        bindListeners();
    }

    public final void bindListeners() {
        binding.actionButton.setOnClickListener(this::openMusicActivity);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemLongClickListener(this::showItemMenu);
        // A tap on a row's child view opens the same menu as a long press.
        adapter.setOnItemChildClickListener(this::showItemMenu);
    }

    @Override
    public void reloadData() {
        // Sets the title and starts the load for the page; page 4 loads the downloads, and unknown
        // types leave the title and list untouched.
        switch (pageType) {
            case 1:
                binding.titleText.setText(getString(R.string.download_ed));
                // Page 1 also asks for the downloading count and passes true to loadDownloadList,
                // where page 4 passes false.
                presenter.loadDownloadingCount();
                presenter.loadDownloadList(true);
                break;
            case 2:
                binding.titleText.setText(getString(R.string.recent_play));
                presenter.loadRecent();
                break;
            case 3:
                binding.titleText.setText(getString(R.string.main_local_music));
                presenter.loadLocalMusic();
                break;
            case 4:
                binding.titleText.setText(getString(R.string.download_ing));
                presenter.loadDownloadList(false);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The default of 2 applies only when the arguments exist but have no pageType key.
            pageType = bundle.getInt("pageType", 2);
        }
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void updateCountVisibility(int size) {
        // INVISIBLE hides the button but keeps its layout space.
        binding.actionButton.setVisibility(size > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void injectComponent() {
        FragmentInjector.inject(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Passes false so the base class, not the inflater, attaches the root to the container.
        this.binding = FragmentMusicBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(DownloadFinishedEvent event) {
        AppLog.d("====dow3==");
        // Repeats the page 1 loads from reloadData, so a finished download refreshes both the
        // count and the list.
        if (pageType == 1) {
            presenter.loadDownloadingCount();
            presenter.loadDownloadList(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(RecentPlayEvent event) {
        AppLog.d("====dow3==");
        if (pageType == 2) {
            presenter.loadRecent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(MusicChangedEvent event) {
        if (pageType == 3) {
            presenter.loadLocalMusic();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(NowPlayingEvent event) {
        // The downloading list shows no playing state.
        if (pageType == 4) {
            return;
        }
        if (adapter != null) {
            adapter.setPlayingSong(event.getId(), event.isPlaying());
        }
    }

    // Starts the activity through the SafeDK ad-click detection hook; a null intent is ignored.
    public static void startFragmentActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        fragment.startActivity(intent);
    }
}
