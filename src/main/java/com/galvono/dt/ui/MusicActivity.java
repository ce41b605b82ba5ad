/*
 * Shows one list of music entities in a RecyclerView, chosen by the int extra under "INTENT_KEY"
 * (default 2). Mode 1 loads the download list with true plus a downloading count, 2 the recent
 * list, 3 local music, and 4 the download list with false. The presenter fills the adapter through
 * onMusicList, and EventBus events reload the matching mode or mark the playing song. In mode 4,
 * rows control downloads through queueService, and downloadCallback, registered only while the
 * service is bound, updates rows by id as the service reports changes. In the other modes a tap
 * plays the list from that row and a child click opens an EditPopup.
 */
package com.galvono.dt.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.library.musicplay.greendao.MusicEntity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.galvono.core.AppLog;
import com.galvono.core.ActivityMusicBinding;
import com.galvono.core.BaseActivity;
import com.galvono.core.DownloadFinishedEvent;
import com.galvono.core.NowPlayingEvent;
import com.galvono.core.EventBusHelper;
import com.galvono.core.IMusicCallback;
import com.galvono.core.MusicAdapter;
import com.galvono.core.MusicChangedEvent;
import com.galvono.core.MusicRepository;
import com.galvono.core.MusicView;
import com.galvono.core.RecyclerAdapter;
import com.galvono.dt.ui.dialog.EditPopup;
import com.supermusic.free.music.player.online.offline.music.R;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicActivity extends BaseActivity<MusicRepository> implements MusicView {
    public ActivityMusicBinding binding;
    public MusicAdapter adapter;

    /**
     * Set once in initView from the intent and read by almost every handler; values 1 to 4 pick
     * the list kind, and any other value leaves the title unset and loads nothing.
     */
    public int mode;
    /**
     * Created on the first child click outside mode 4 and reused after that; onActivityResult
     * forwards results to it only once it exists.
     */
    public EditPopup popup;

    @Override
    public View createContentView() {
        binding = ActivityMusicBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy so the three refreshMusic subscribers stop
        // receiving events once the activity is gone.
        EventBusHelper.getInstance().register(this);
        // Falls back to 2 when the extra is absent, so a plain launch shows the list from
        // loadRecent.
        mode = getIntent().getIntExtra("INTENT_KEY", 2);
        adapter = new MusicAdapter(R.layout.c7, null, mode);
        // Change animations are turned off only in mode 4, where progress updates call
        // notifyItemChanged on the same row again and again; requireNonNull throws if the
        // RecyclerView has no item animator.
        if (mode == 4) {
            ((SimpleItemAnimator) Objects.requireNonNull(binding.recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        // Must run after the adapter is created, because setListeners attaches its click listeners
        // to it.
        setListeners();
    }

    @Override
    public void bindPresenter() {
        activityComponent.inject(this);
    }

    public final void setListeners() {
        // opens the list of running downloads
        binding.titleBar.setBarRightClickListener(this::openDownloadList);

        // 歌曲操作
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        // Child-view clicks delete the row in mode 4 and open the edit menu in the other modes.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    @Override
    public void loadData() {
        // Mode 1 also asks for the downloading count, which comes back through
        // updateCountVisibility to show or hide the title bar's right image that opens mode 4.
        switch (mode) {
            case 1:
                binding.titleBar.setMidTitleText(getString(R.string.download_ed));
                presenter.loadDownloadingCount();
                presenter.loadDownloadList(true);
                break;
            case 3:
                binding.titleBar.setMidTitleText(getString(R.string.main_local_music));
                presenter.loadLocalMusic();
                break;
            case 2:
                binding.titleBar.setMidTitleText(getString(R.string.recent_play));
                presenter.loadRecent();
                break;
            case 4:
                binding.titleBar.setMidTitleText(getString(R.string.download_ing));
                presenter.loadDownloadList(false);
                break;
        }
    }

    @Override
    public void onBindService() {
        super.onBindService();
        // Only the mode-4 screen listens for download updates; the callback is registered after
        // the base class has bound, and onUnbindService removes it under the same mode check, so
        // registration and removal stay paired.
        if (mode == 4) {
            try {
                queueService.registerCallback(downloadCallback);
            } catch (RemoteException e) {
                // A failed registration is only printed, and the list then gets no live updates.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUnbindService() {
        super.onUnbindService();
        if (mode == 4) {
            try {
                queueService.unregisterCallback(downloadCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
    }

    @Override
    public void onMusicList(List<MusicEntity> musicList) {
        // Replaces the whole adapter data with the presenter's result, whichever loader produced
        // it.
        adapter.setData(musicList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // popup stays null until a row's child view is clicked, so results arriving before then
        // are handled only by the base class.
        if (popup != null) {
            popup.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * In mode 4 a tap toggles that row's download: pause if queueService reports it downloading,
     * resume otherwise. In other modes the whole adapter list and the tapped index go to
     * playQueue, e.g. tapping the third row passes position 2.
     */
    private void onItemClick(RecyclerAdapter adapter, View view, int position) {
        if (mode == 4) {
            try {
                if (queueService.isDownloading(this.adapter.getItem(position))) {
                    queueService.pauseDownload(this.adapter.getItem(position));
                } else {
                    queueService.resumeDownload(this.adapter.getItem(position));
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            playQueue(this.adapter.getData(), position);
        }
    }

    /**
     * In mode 4 the entity's start flag is cleared and the service cancels it; the row is then
     * removed locally even if the remote call threw.
     */
    private void onItemChildClick(RecyclerAdapter adapter, View view, int position) {
        if (mode == 4) {
            try {
                this.adapter.getItem(position).setStartDownload(false);
                queueService.cancelDownload(this.adapter.getItem(position));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            this.adapter.removeAt(position);
        } else {
            if (popup == null) {
                popup = new EditPopup(this);
            }
            // The delete listener is replaced on every click so that it removes the row that was
            // just clicked.
            popup.setOnDeleteListener(() -> removeItem(position));
            // Each list kind passes its own int to EditPopup.show: 1 for mode 3, 2 for mode 1 and
            // 4 for mode 2; any other mode shows nothing.
            switch (mode) {
                case 3:
                    popup.show(this.adapter.getItem(position), 1, null);
                    break;
                case 1:
                    popup.show(this.adapter.getItem(position), 2, null);
                    break;
                case 2:
                    popup.show(this.adapter.getItem(position), 4, null);
                    break;
            }
        }
    }

    private void removeItem(int position) {
        adapter.removeAt(position);
    }

    @Override
    public void updateCountVisibility(int count) {
        // A count above zero shows the title bar's right image, whose click opens this activity in
        // mode 4; zero or a negative count hides it.
        binding.titleBar.setRightImageVisible(count > 0);
    }

    private void openDownloadList(){
        // Starts a new instance of this activity in mode 4 rather than switching the current one.
        safedkStartActivity(this, new Intent(this, MusicActivity.class).putExtra("INTENT_KEY", 4));
    }

    /**
     * 下载列表回调
     */
    public IMusicCallback downloadCallback = new IMusicCallback.Stub() {

        // Each callback scans the adapter for the first row whose id equals the given id.
        // TextUtils.equals lets null ids compare without throwing. Only that row is touched, and
        // an unknown id does nothing.
        @Override
        public void onMusicProgress(String id, int position, String percent) throws RemoteException {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (TextUtils.equals(adapter.getItem(i).getId(), id)) {
                    // The percent is stored on the entity before the notify so that the rebound
                    // row shows the new value.
                    adapter.getItem(i).setProgress(percent);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }

        @Override
        public void onMusicChanged(String id) throws RemoteException {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (TextUtils.equals(adapter.getItem(i).getId(), id)) {
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }

        @Override
        public void onMusicRemoved(String id) throws RemoteException {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (TextUtils.equals(adapter.getItem(i).getId(), id)) {
                    adapter.removeAt(i);
                    // When removal leaves the list empty, the empty layout is set so the screen
                    // shows it instead of a blank list.
                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(R.layout.bm);
                    }
                    // The loop must stop here, since removeAt has shifted the later rows and
                    // shrunk the size being looped over.
                    break;
                }
            }
        }

        @Override
        public void onDownloadCompleted(String id) throws RemoteException {
            // A finished download leaves this list, so it takes the same path as a removal.
            onMusicRemoved(id);
        }

        @Override
        public void onDownloadFailed(String id) throws RemoteException {
            // Failures and status changes only redraw the matching row; nothing on the entity is
            // changed here.
            onMusicChanged(id);
        }

        @Override
        public void onStatusChanged(String id, int type, String path) throws RemoteException {
            onMusicChanged(id);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(DownloadFinishedEvent event) {
        AppLog.log("====dow3==");
        // Only mode 1 reloads when a download finishes, refreshing both the list and the count
        // behind the right-hand image.
        if (mode == 1) {
            presenter.loadDownloadingCount();
            presenter.loadDownloadList(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(MusicChangedEvent event) {
        // Only the local-music list reloads on a music change.
        if (mode == 3) {
            presenter.loadLocalMusic();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(NowPlayingEvent event) {
        // The playing marker is applied in every mode except 4; the null check covers events that
        // arrive between registering and creating the adapter in initView.
        if (mode != 4 && adapter != null) {
            adapter.setPlayingSong(event.getId(), event.isPlaying());
        }
    }

    /**
     * Logs the call and returns without doing anything for a null intent; otherwise it passes the
     * intent to BrandSafetyUtils.detectAdClick and then starts it from the given activity.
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
        // Every touch is reported to DetectTouchUtils before normal dispatch, and the result comes
        // from the superclass.
        DetectTouchUtils.activityOnTouch("butterknife", me);
        return super.dispatchTouchEvent(me);
    }
}
