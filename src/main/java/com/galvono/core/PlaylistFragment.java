/*
 * Shows song lists in a draggable list whose tap behavior depends on a type argument: 0 opens a
 * list's detail screen, 1 adds selectedSong to the tapped list and 2 adds songList to it. The
 * presenter loads the lists and receives reorders, and it reports back through showSongLists and
 * onAddSuccess. The fragment registers with the event bus when its view is set up, unregisters
 * when the view is destroyed, and reloads the lists on each MusicRefreshEvent. The popups for
 * creating and editing lists are built on first use and then reused.
 */
package com.galvono.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import com.galvono.dt.ui.SonglistDetailsActivity;
import com.galvono.dt.ui.dialog.EditPopup;
import com.galvono.dt.ui.dialog.NewPopup;
import com.supermusic.free.music.player.online.offline.music.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaylistFragment extends BaseFragment<SonglistPresenter> implements SonglistView  {
    public SongAdapter adapter;


    public int type;
    public PlaylistBinding binding;
    public MusicEntity selectedSong;
    public NewPopup newPopup;
    public List<MusicEntity> songList;

    public EditPopup editPopup;

    /**
     * Stores type in the arguments bundle rather than in a field so it is still there when the
     * system recreates the fragment; onCreate reads it back.
     */
    public static PlaylistFragment newInstance(int type) {
        PlaylistFragment playlistFragment = new PlaylistFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        playlistFragment.setArguments(bundle);
        return playlistFragment;
    }

    private void onEditClick(RecyclerAdapter itemViewHolder, View view, int i) {
        // Child clicks from any view other than the one with id mb are ignored.
        if (view.getId() != R.id.mb) {
            return;
        }

        // Built on the first edit tap and reused afterwards; requireActivity throws if the
        // fragment is not attached.
        if (editPopup == null) {
            editPopup = new EditPopup(requireActivity());
        }
        SongListEntity item = adapter.getItem(i);
        editPopup.show(item);
    }

    private void onItemClick(RecyclerAdapter itemViewHolder, View view, int i) {
        // Any type other than 0, 1 or 2 makes a tap do nothing.
        if (type == 0) {
            safedk_Fragment_startActivity(this, new Intent(requireActivity(), SonglistDetailsActivity.class).putExtra("INTENT_KEY", adapter.getItem(i)));
        } else if (type == 1) {
            presenter.addSongToList(selectedSong, adapter.getItem(i));
        } else if (type == 2) {
            presenter.addSongsToList(songList, adapter.getItem(i));
        }
    }

    private void onAddClick(View view) {
        if (newPopup == null) {
            newPopup = new NewPopup(requireActivity());
        }
        newPopup.setSongList(null);
    }

    @Override
    public void injectComponent() {
        FragmentInjector.inject(this);
    }

    @Override
    public void initView(View view) {
        // Registration here is paired with unregister in onDestroyView, so each view lifetime
        // registers exactly once.
        EventBusHelper.getInstance().register(this);
        // The adapter starts with null data until showSongLists fills it.
        adapter = new SongAdapter(R.layout.c9, null,type);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.recyclerView.setAdapter(adapter);
        initListeners();
    }

    public final void initListeners() {
        binding.addButton.setOnClickListener(view -> onAddClick(view) );
        // Rows can be dragged only by the child with id mi, not by long-pressing the row.
        adapter.getDraggableModule().setDragHandleId(R.id.mi);
        adapter.getDraggableModule().setDragEnabled(true);
        adapter.getDraggableModule().setDragOnLongPress(false);
        adapter.getDraggableModule().setOnItemDragListener(new RecyclerListener() {
            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
               // After a drop, the adapter's whole current list, in its new order, goes to the
               // presenter.
               presenter.onSongListsChanged(adapter.getData());
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder viewHolder2, int i2) {
            }

            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {
            }
        });

        adapter.setOnItemClickListener((RecyclerAdapter itemViewHolder, View view, int i) -> {
            PlaylistFragment.this.onItemClick(itemViewHolder, view, i);
        });

        adapter.setOnItemChildClickListener((RecyclerAdapter itemViewHolder, View view, int i) -> {
            PlaylistFragment.this.onEditClick(itemViewHolder,view, i);
        });

    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        binding = PlaylistBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.getInstance().unregister(this);
        super.onDestroyView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(MusicRefreshEvent musicRefreshEvent) {
        presenter.loadSongLists();
    }


    @Override
    public void onAddSuccess() {
        Toaster.show(getString(R.string.add_success));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, type keeps its default of 0, so taps open the detail screen.
            type = arguments.getInt("type");
        }
    }

    @Override
    public void reloadData() {
        presenter.loadSongLists();
    }

    @Override
    public void showSongLists(List<SongListEntity> list) {
        adapter.setData(list);
        if (list.size() == 0) {
            adapter.setEmptyView(R.layout.bn);
        }

    }

    // Logs the call and reports the intent to ad brand-safety detection before starting the activity.
    public static void safedk_Fragment_startActivity(Fragment p0, Intent p1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped without being reported or started.
        if (p1 == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(p1, "butterknife");
        p0.startActivity(p1);
    }

}
