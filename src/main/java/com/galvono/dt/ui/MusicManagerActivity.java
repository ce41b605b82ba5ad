/*
 * Lets the user tick several music entities and, in mode 0, send the ticked ones to
 * SonglistActivity. The list comes from the song list passed under "INTENT_KEY2" through the
 * presenter, or, when none is given, from musicService once the service is ready; both paths go
 * through onMusicList, which clears every checked flag. selectedCount tracks how many rows are
 * ticked, and comparing it with the list size drives select-all and the color of the title bar's
 * left text.
 */
package com.galvono.dt.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.galvono.core.BaseActivity;
import com.galvono.core.ManagerMusicBinding;
import com.galvono.core.MusicAdapter;
import com.galvono.core.MusicManagerPresenter;
import com.galvono.core.MusicManagerView;
import com.galvono.core.RecyclerAdapter;
import com.supermusic.free.music.player.online.offline.music.R;

import java.util.ArrayList;
import java.util.List;

public class MusicManagerActivity extends BaseActivity<MusicManagerPresenter> implements MusicManagerView {
    public ManagerMusicBinding binding;

    /**
     * Read from "INTENT_KEY" with default 0; it picks the title string, and in onAddToListClick
     * only mode 0 starts another screen.
     */
    public int mode;
    public SongListEntity songList;
    /**
     * A count kept by hand next to the entities' checked flags: row taps and check-box clicks add
     * or subtract one, and toggleSelectAll sets it to 0 or to the list size. onMusicList clears
     * the flags but leaves this count as it is.
     */
    public int selectedCount;

    public MusicAdapter adapter;

    @Override
    public View createContentView() {
        binding = ManagerMusicBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        mode = getIntent().getIntExtra("INTENT_KEY", 0);
        songList = getIntent().getParcelableExtra("INTENT_KEY2");

        // Always built with list mode 6, whatever mode this screen has.
        adapter = new MusicAdapter(R.layout.c7, null, 6);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        binding.titleBar.setMidTitleText(getString(mode == 0 ? R.string.many_add : R.string.many_download));

        setListeners();
    }

    @Override
    public void bindPresenter() {
        activityComponent.inject(this);
    }

    public final void setListeners() {
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemCheckClick(adapter, view, position));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        binding.addToListButton.setOnClickListener(view -> onAddToListClick(view));
        binding.titleBar.setBarRightClickListener(this::toggleSelectAll);
    }

    @Override
    public void loadData() {
        // Without a song list nothing loads here, and onServiceReady fills the list instead.
        if (songList != null) {
            presenter.loadSongListMusic(songList);
        }
    }

    @Override
    public void onServiceReady() {
        super.onServiceReady();
        // 加载歌曲列表
        try {
            // Only one source loads: loadData handles the song list, and this loads the service
            // list only when none was given.
            if (songList == null) {
                onMusicList(musicService.getMusicList());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMusicList(List<MusicEntity> musicList) {
        // Every entity is unchecked before display, so the list starts with nothing ticked.
        for (MusicEntity musicEntity : musicList) {
            musicEntity.setChecked(false);
        }
        adapter.setData(musicList);
    }

    private void onItemClick(RecyclerAdapter adapter, View view, int position) {
        // A row tap flips its flag, redraws the row and moves the count to match. For example,
        // ticking the last row of 5 with 4 already ticked makes the count 5, which equals the
        // size, so the left text turns main_2.
        this.adapter.getItem(position).setChecked(!this.adapter.getItem(position).isChecked());
        this.adapter.notifyItemChanged(position);
        if (this.adapter.getItem(position).isChecked()) {
            selectedCount++;
        } else {
            selectedCount--;
        }
        updateConfirmButton();
    }

    private void onItemCheckClick(RecyclerAdapter adapter, View view, int position) {
        // Only clicks on the child view with id f7 count; the count follows the entity's current
        // flag, which this method reads but does not change.
        if (view.getId() == R.id.f7) {
            if (this.adapter.getItem(position).isChecked()) {
                selectedCount++;
            } else {
                selectedCount--;
            }
            updateConfirmButton();
        }
    }

    public final void updateConfirmButton() {
        // An equal count and size, including 0 for an empty list, use main_2; any other count uses
        // white_70.
        if (selectedCount == adapter.getData().size()) {
            binding.titleBar.setLeftTextColor(ContextCompat.getColor(this, R.color.main_2));
        } else {
            binding.titleBar.setLeftTextColor(ContextCompat.getColor(this, R.color.white_70));
        }
    }

    private void onAddToListClick(View view) {
        ArrayList<MusicEntity> musicIds = new ArrayList<>();
        for (MusicEntity musicEntity : adapter.getData()) {
            if (musicEntity.isChecked()) {
                musicIds.add(musicEntity);
            }
        }
        // With no ticked entity a toast shows and nothing starts; otherwise the ticked entities go
        // in list order under "INTENT_KEY2", with 2 under "INTENT_KEY", and only in mode 0.
        if (musicIds.size() == 0) {
            showToast(getString(R.string.check_music_empty));
            return;
        }
        if (mode == 0) {
            safedkStartActivity(this, new Intent(this, SonglistActivity.class).putExtra("INTENT_KEY", 2).putExtra("INTENT_KEY2", musicIds));
        }
    }

    private void toggleSelectAll() {
        // When every row is ticked, all are unticked; otherwise all are ticked, even if only some
        // were before. An empty list takes the untick branch and changes nothing.
        if (selectedCount == adapter.getData().size()) {
            for (MusicEntity musicEntity : adapter.getData()) {
                musicEntity.setChecked(false);
            }
            selectedCount = 0;
        } else {
            for (MusicEntity musicEntity : adapter.getData()) {
                musicEntity.setChecked(true);
            }
            selectedCount = adapter.getData().size();
        }
        // The whole list is redrawn, because every row's flag may have changed.
        adapter.notifyDataSetChanged();
        updateConfirmButton();
    }

    /**
     * Logs, ignores a null intent, passes the intent to BrandSafetyUtils.detectAdClick, then
     * starts it.
     */
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        activity.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Reports each touch to DetectTouchUtils before the normal dispatch.
        DetectTouchUtils.activityOnTouch("butterknife", me);
        return super.dispatchTouchEvent(me);
    }
}
