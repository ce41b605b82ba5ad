/*
 * Fills in the playlist parts of the floating player built on FloatPlayerManager: icons,
 * dimensions, cover images, a draggable song list and a seek bar. Taps, removals, reorders and
 * seeks by the user go to the inherited callback whenever one is set. Activities are started from
 * the Application context with new-task flags. bindViews must run before updateProgress, and
 * initRecycler before the list setters, because seekBar and adapter are created there.
 */
package com.galvono.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;

import com.library.musicplay.BaseSeekBar1;
import com.library.musicplay.greendao.MusicEntity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import com.galvono.dt.ui.LoadingActivity;
import com.galvono.dt.ui.SonglistActivity;
import com.supermusic.free.music.player.online.offline.music.R;

import java.util.List;

public class SongListPresenter extends FloatPlayerManager {
    /**
     * Created in initRecycler and null until then.
     */
    public MusicListAdapter adapter;
    /**
     * Looked up in bindViews inside screenLockView.
     */
    public BaseSeekBar1 seekBar;

    public SongListPresenter(Context context) {
        super(context);
    }

    /**
     * Both static accessors return the same callback field. The drag listener uses them to reach
     * the enclosing presenter.
     */
    public static FloatPlayerManager.PlayerCallback obtainCallback(SongListPresenter presenter) {
        return presenter.callback;
    }

    public static FloatPlayerManager.PlayerCallback getCallback(SongListPresenter presenter) {
        return presenter.callback;
    }

    @Override
    public void setVideoPlaying(boolean playing) {
        // The mini toggle, the full toggle and the state icon are switched together here, so they
        // always show the same state.
        if (playing) {
            this.playToggleButtonMini.setImageResource(R.drawable.p_);
            this.playToggleButton.setImageResource(R.drawable.pz);
            this.playStateIcon.setImageResource(R.drawable.p_);
        } else {
            this.playToggleButtonMini.setImageResource(R.drawable.pb);
            this.playToggleButton.setImageResource(R.drawable.q0);
            this.playStateIcon.setImageResource(R.drawable.pb);
        }
    }

    @Override
    public void updateControls(PlayerControls controlIcons) {
        // The two icons are paired with the play-toggle and previous click handlers respectively.
        controlIcons.setIcon(ContextCompat.getDrawable(this.appContext, R.drawable.pa), this.onPlayToggleClick);
        controlIcons.setIconDrawable(ContextCompat.getDrawable(this.appContext, R.drawable.p9), this.onPrevClick);
    }

    @Override
    public void startDownload(MusicEntity musicEntity) {
        Intent intent = new Intent(this.appContext, DownloadService.class);
        intent.putExtra("INTENT_KEY", musicEntity);
        // From Android 8.0 (API 26) on, a service started in the background needs
        // startForegroundService, and that service must then call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.appContext.startForegroundService(intent);
        } else {
            this.appContext.startService(intent);
        }
    }

    @Override
    public void initRecycler() {
        this.playlistRecycler.setLayoutManager(new LinearLayoutManager(this.appContext));
        // The adapter starts with no data; rows arrive later through setPlaylistSongs.
        this.adapter = new MusicListAdapter(R.layout.c8, null, View.GONE);
        // Change animations are turned off next, so rebinding a row, for example after the
        // selection changes, does not flash it.
        this.playlistRecycler.setAdapter(this.adapter);
        ((SimpleItemAnimator) this.playlistRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        // Dragging starts only from the handle view. Long-press dragging is off, so the handle is
        // the only way to move a row.
        this.adapter.getDraggableModule().setDragHandleId(R.id.mi);
        this.adapter.getDraggableModule().setDragEnabled(true);
        this.adapter.getDraggableModule().setDragOnLongPress(false);
        // Only the start and end positions matter, and intermediate moves are ignored, so each
        // drag sends at most one onMoved.
        this.adapter.getDraggableModule().setOnItemDragListener(new RecyclerListener() {
            // Position at which the current drag started
            public int startPosition;

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position) {
                this.startPosition = position;
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position) {
                // A negative position at either end skips the report. Example: dragging row 4 to
                // row 1 sends onMoved(4, 1).
                if (this.startPosition >= 0 && position >= 0 && SongListPresenter.getCallback(SongListPresenter.this) != null) {
                    AppLog.log(this.startPosition + "===onItemDragEnd===" + position);
                    SongListPresenter.obtainCallback(SongListPresenter.this).onMoved(this.startPosition, position);
                }
            }
        });
        this.adapter.setOnItemClickListener((itemViewHolder, view, position) -> onItemClick(itemViewHolder, view, position));
        this.adapter.setOnItemChildClickListener((itemViewHolder, view, position) -> onItemChildClick(itemViewHolder, view, position));
    }

    @Override
    public void updateProgress(float duration, float position) {
        // Both floats are truncated toward zero, so 12345.9 becomes 12345.
        this.seekBar.setPosition((int) duration, (int) position);
    }

    @Override
    public void setMvButtonState(Boolean hidden) {
        // The button shows only once the configured song count reaches 3, never for local music,
        // and otherwise only while hidden is false.
        if (AppContext.getInstance().getConfig().getSongCount() >= 3) {
            // currentMusic must already be set when the count check passes, or this read throws.
            if (this.currentMusic.getIsLocalMusic()) {
                this.mvButton.setVisibility(View.GONE);
                return;
            } else {
                this.mvButton.setImageResource(R.drawable.v8);
                // hidden is unboxed here, so a null value throws.
                this.mvButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
                return;
            }
        }
        this.mvButton.setVisibility(View.GONE);
    }

    @Override
    public void initDimensions() {
        // Each value is a dimension resource converted to whole pixels by truncation, so it scales
        // with screen density.
        this.smallHeightPx = this.appContext.getResources().getDimensionPixelOffset(R.dimen.dp_85);
        this.fullscreenTopMargin = this.appContext.getResources().getDimensionPixelOffset(R.dimen.dp_78);
        this.savedY = this.appContext.getResources().getDimensionPixelOffset(R.dimen.dp_60);
        this.dockOffset = this.appContext.getResources().getDimensionPixelOffset(R.dimen.dp_20);
        this.savedX = this.appContext.getResources().getDimensionPixelOffset(R.dimen.dp_200);
        this.fullscreenWidth = this.appContext.getResources().getDimensionPixelOffset(R.dimen.dp_300);
        this.playerHeightPx = this.appContext.getResources().getDimensionPixelOffset(R.dimen.dp_72);
        this.videoWidth = this.appContext.getResources().getDimensionPixelOffset(R.dimen.dp_130);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        this.seekBar = this.screenLockView.findViewById(R.id.u6);
        // Seek bar changes are routed to onSeekChanged, which drops changes made in code and
        // changes made mid-drag.
        this.seekBar.setProgressListener((bar, position, percent, fromUser, tracking) -> onSeekChanged(bar, position, percent, fromUser, tracking));
    }

    private void onSeekChanged(BaseSeekBar1 baseSeekBar1, int position, float percent, boolean fromUser, boolean tracking) {
        // Changes made in code (fromUser false) and changes while tracking are not sent as seeks.
        // This keeps updateProgress updates from looping back.
        if (!fromUser || tracking || this.callback == null) {
            return;
        }
        // The target position is recorded before the callback is notified.
        this.pendingSeekMs = position;
        this.callback.onSeekRequested(position);
    }

    @Override
    public void openSonglist() {
        Intent intent = new Intent(AppContext.getInstance(), SonglistActivity.class);
        // The song can only be passed with putExtra because MusicEntity is Serializable or
        // Parcelable; otherwise this line would not compile.
        intent.putExtra("INTENT_KEY", 1).putExtra("INTENT_KEY2", this.currentMusic);
        // With the launcher category and main action, the start behaves like a tap on the app
        // icon. RESET_TASK_IF_NEEDED can therefore bring an existing task forward.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        // The new-task flag is required because the start comes from the Application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivitySafely(AppContext.getInstance(), intent);
    }

    @Override
    public void setSelectedItem(String id, boolean selected) {
        this.adapter.setSelectedId(id, selected);
    }

    @Override
    public void setPlaylistSongs(List<MusicEntity> list) {
        this.adapter.setData(list);
    }

    @Override
    public void openLoading() {
        // Uses the same launch setup as openSonglist, but with no extras.
        Intent intent = new Intent(AppContext.getInstance(), LoadingActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivitySafely(AppContext.getInstance(), intent);
    }

    @Override
    public void loadHandleCover(MusicEntity musicEntity) {
        // With no pic URL, a ContextUrl is built from the song's own url and stored on the entity,
        // so later loads reuse it. The same drawable shows while loading and on failure.
        if (TextUtils.isEmpty(musicEntity.getPic())) {
            if (musicEntity.getAudioCover() == null) {
                musicEntity.setAudioCover(new ContextUrl(AppContext.getInstance(), musicEntity.getUrl()));
            }
            Glide.with(this.appContext).load(musicEntity.getAudioCover()).placeholder(R.drawable.go).error(R.drawable.go).into(this.dragHandle);
        } else {
            Glide.with(this.appContext).load(musicEntity.getPic()).placeholder(R.drawable.go).error(R.drawable.go).into(this.dragHandle);
        }
    }

    @Override
    public void setDownloaded(Boolean bool) {
    }

    /**
     * The adapter row is passed unchanged as the index to play.
     */
    private void onItemClick(RecyclerAdapter itemViewHolder, View view, int position) {
        PlayerCallback playerCallback = this.callback;
        if (playerCallback != null) {
            playerCallback.onPlayAt(position);
        }
    }

    private void onItemChildClick(RecyclerAdapter itemViewHolder, View view, int position) {
        // Only the child view with id mb removes a row. The item is read before removeAt so the
        // callback still receives the removed song. The row is removed from the list even when no
        // callback is set.
        if (view.getId() == R.id.mb) {
            MusicEntity item = this.adapter.getItem(position);
            this.adapter.removeAt(position);
            PlayerCallback playerCallback = this.callback;
            if (playerCallback != null) {
                playerCallback.onRemove(item);
            }
        }
    }

    @Override
    public void loadCover(MusicEntity musicEntity) {
        // Picks the cover the same way as loadHandleCover, but loads into coverButton.
        if (TextUtils.isEmpty(musicEntity.getPic())) {
            if (musicEntity.getAudioCover() == null) {
                musicEntity.setAudioCover(new ContextUrl(AppContext.getInstance(), musicEntity.getUrl()));
            }
            Glide.with(this.appContext).load(musicEntity.getAudioCover()).placeholder(R.drawable.go).error(R.drawable.go).into(this.coverButton);
        } else {
            Glide.with(this.appContext).load(musicEntity.getPic()).placeholder(R.drawable.go).error(R.drawable.go).into(this.coverButton);
        }
    }

    /**
     * Starts the activity from the Application; a null intent is ignored after the log line. The
     * ad-click check runs on the intent before the start.
     */
    public static void startActivitySafely(Application application, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Application;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        application.startActivity(intent);
    }
}
