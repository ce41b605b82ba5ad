/*
 * Bottom popup that lists songs in a RecyclerView, highlights and scrolls to the current song, and
 * offers play, per-item edit, an add-all shortcut and cancel. The caller fills it through
 * showSongs, which sets the adapter data and then shows the popup. updateSelection can later move
 * the highlight as playback changes. onViewCreated creates the adapter and hooks every click, so
 * both of those methods depend on it having run. Item edits go through one EditPopup that is
 * created on first use and reused.
 */
package com.galvono.dt.ui.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.library.musicplay.greendao.MusicEntity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import com.galvono.core.BasePopup;
import com.galvono.core.BaseActivity;
import com.galvono.core.MusicAdapter;
import com.galvono.core.RecyclerAdapter;
import com.galvono.dt.ui.MusicManagerActivity;
import com.supermusic.free.music.player.online.offline.music.R;

import java.util.List;

public class MusicListPopup extends BasePopup {
    @BindView(R.id.wg)
    public RecyclerView mRvList;
    @BindView(R.id.a95)
    public LinearLayout mAddAll;
    @BindView(R.id.a8_)
    public TextView mTvCancel;
    /**
     * Same list that showSongs hands to the adapter; updateSelection scans it to find the row to
     * scroll to.
     */
    public List<MusicEntity> musicList;
    public MusicAdapter adapter;
    /**
     * Created on the first edit tap and reused afterwards; its delete listener is replaced on
     * every tap.
     */
    public EditPopup editPopup;

    public MusicListPopup(Context context) {
        super(context);
        setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        // Width comes from a dimension resource, so it scales with the device's density.
        int width = context.getResources().getDimensionPixelOffset(R.dimen.dp_600);
        setWidth(width);
        setFocusable(false);
        setOutsideTouchable(true);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onAddAllClick(View view) {
        // With no songs loaded there is nothing to manage, so the tap is ignored.
        if (adapter.getData().size() == 0) {
            return;
        }
        startActivityTracked(mContext,
                new Intent(mContext, MusicManagerActivity.class).putExtra("INTENT_KEY", 0));
    }

    /**
     * mContext must be a BaseActivity or this cast throws. The whole list and the tapped index
     * are passed, not the single item.
     */
    private void onItemClick(RecyclerAdapter adapter, View view, int position) {
        ((BaseActivity) mContext).playQueue(this.adapter.getData(), position);
    }

    private void onItemChildClick(RecyclerAdapter adapter, View view, int position) {
        if (view.getId() == R.id.mb) {
            if (editPopup == null) {
                editPopup = new EditPopup(mContext);
            }
            // The listener captures this tap's position, so a delete confirmed in the edit popup
            // removes that row from the adapter.
            editPopup.setOnDeleteListener(() -> removeItem(position));
            editPopup.show(this.adapter.getItem(position), 6, null);
        }
    }

    private void removeItem(int position) {
        adapter.removeAt(position);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fs;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onViewCreated(View contentView) {
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; rows appear only once showSongs calls setData.
        adapter = new MusicAdapter(R.layout.c7, null);
        mRvList.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> onItemClick(quickAdapter, itemView, position));
        mAddAll.setOnClickListener(v -> onAddAllClick(v));
        adapter.setOnItemChildClickListener((quickAdapter, itemView, position) -> onItemChildClick(quickAdapter, itemView, position));
        mTvCancel.setOnClickListener(v -> onCancelClick(v));
    }

    @Override
    public Animator createShowAnimator() {
        // Slides the content from one full height below its resting place up to zero offset in 100
        // ms; the hide animator runs the same path backward.
        ObjectAnimator slide = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y, getContentView().getHeight(), 0);
        slide.setDuration(100);
        return slide;
    }

    @Override
    public void onRelease() {
    }

    public void showSongs(List<MusicEntity> list, String songId) {
        musicList = list;
        adapter.setData(musicList);
        adapter.setPlayingSong(songId, true);
        // Linear scan for the first entry whose id matches songId. For ids [a, b, c] and songId c,
        // the loop stops at position 2. TextUtils.equals treats two nulls as equal, and with no
        // match the list is not scrolled.
        int position = 0;
        for (MusicEntity entity : musicList) {
            if (TextUtils.equals(entity.getId(), songId)) {
                mRvList.scrollToPosition(position);
                break;
            }
            position++;
        }
        // Data and scroll are set before onShow, so the popup opens already showing the playing
        // song.
        onShow();
    }

    public void updateSelection(String songId, boolean isPlaying) {
        // The adapter check covers calls made before onViewCreated, but the scan below still reads
        // musicList, so showSongs must have run first.
        if (adapter != null) {
            adapter.setPlayingSong(songId, isPlaying);
        }
        int position = 0;
        for (MusicEntity entity : musicList) {
            if (TextUtils.equals(entity.getId(), songId)) {
                mRvList.scrollToPosition(position);
                break;
            }
            position++;
        }
    }

    @Override
    public Animator createHideAnimator() {
        ObjectAnimator slide = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y, 0, getContentView().getHeight());
        slide.setDuration(100);
        return slide;
    }

    // Reports the intent to SafeDK before starting the activity; a null intent is ignored.
    public static void startActivityTracked(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        context.startActivity(intent);
    }
}
