/*
 * Runs the full-screen player: it shows the current song's title, cover, lyrics and seek bar, and
 * updates them from the callbacks it overrides (onPlayerReady, onMusicChanged, onProgressUpdate,
 * onPlayStateChanged, onRepeatModeChanged), while button clicks and seeks go to musicService.
 * currentMusic is the shared state; onMusicChanged or loadCurrentMusic fills it, and the click
 * handlers, openSongList and the download event read it. Downloads are metered by an int in
 * preferences under DOWNLOAD_COUNT, default 20. When that runs out with reward mode and popup mode
 * both non-zero, a RewardPopup is shown and the song waits in pendingMusic until a successful
 * onDownloadComplete adds the reward count and calls downloadMusic again. onDestroy removes both
 * the EventBus subscription made in onPostInit and the playback listener added in
 * registerCallbacks.
 */
package com.galvono.dt.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.library.musicplay.BaseSeekBar1;
import com.library.musicplay.greendao.MusicEntity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.galvono.core.AdManager;
import com.galvono.core.AppContext;
import com.galvono.core.AppLog;
import com.galvono.core.BaseActivity;
import com.galvono.core.BofangPresenter;
import com.galvono.core.ContextUrl;
import com.galvono.core.DownloadFinishedEvent;
import com.galvono.core.NowPlayingEvent;
import com.galvono.core.EventBusHelper;
import com.galvono.core.PlaybackCallback;
import com.galvono.core.PlaybackListeners;
import com.galvono.core.PlayerBinding;
import com.galvono.core.BofangView;
import com.galvono.core.PreferenceUtils;
import com.galvono.dt.mutils.lrc.LrcView;
import com.galvono.dt.ui.dialog.MusicListPopup;
import com.galvono.dt.ui.dialog.PingjiaPopup;
import com.galvono.dt.ui.dialog.RewardPopup;
import com.supermusic.free.music.player.online.offline.music.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BofangActivity extends BaseActivity<BofangPresenter> implements BofangView, View.OnClickListener {

    /**
     * Set in createContentView; every view this class touches is reached through it.
     */
    public PlayerBinding binding;
    public ObjectAnimator rotateAnimator;
    public MusicListPopup musicListPopup;

    /**
     * Song the screen currently shows. It is null until onMusicChanged or loadCurrentMusic sets
     * it, and onMusicChanged compares it by reference.
     */
    public MusicEntity currentMusic;
    /**
     * Song waiting for a download while the reward popup is open. downloadMusic sets it first and
     * clears it once the download has been handed to queueService.
     */
    public MusicEntity pendingMusic;

    /**
     * Only onDownloadComplete does anything; the other callbacks are empty. It is added to
     * PlaybackListeners in registerCallbacks and removed in onDestroy.
     */
    public PlaybackCallback playbackListener = new PlaybackCallback() {
        @Override
        public void onDownloadStart(String url) {
        }

        @Override
        public void onDownloadProgress(String url, int progress) {
        }

        @Override
        public void onDownloadPaused(String url) {
        }

        @Override
        public void onDownloadComplete(String url, boolean success) {
            // The reward is granted only when a song is pending. Example: with the counter at 0
            // and a reward count of 3, the counter is stored as 3. downloadMusic then finds 3 > 0
            // and, with both modes on, stores 2 and queues the song.
            if (success) {
                if (pendingMusic != null) {
                    showToast(getString(R.string.ad_rarned, AppContext.getInstance().getConfig().getAdRewardCount()));
                    // Same default of 20 as downloadMusic, so a counter that was never written
                    // reads as 20 here too.
                    int remainingDownloads = PreferenceUtils.getInt(AppContext.getInstance(), "DOWNLOAD_COUNT", 20);
                    remainingDownloads = remainingDownloads + AppContext.getInstance().getConfig().getAdRewardCount();
                    PreferenceUtils.putInt(AppContext.getInstance(), "DOWNLOAD_COUNT", remainingDownloads);
                    downloadMusic(pendingMusic);
                }
            }
        }

        @Override
        public void onDownloadResumed(String url, boolean success) {
        }

        @Override
        public void onDownloadCancelled(String url, boolean success) {
        }

        @Override
        public void onDownloadRemoved(String url) {
        }

        @Override
        public void onDownloadFailed(String url) {
        }

        @Override
        public void onDownloadFinished(String url, boolean success) {
        }
    };



    @Override
    public View createContentView() {

        binding = PlayerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void bindPresenter() {
        activityComponent.inject(this);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, BofangActivity.class));
    }

    @Override
    public void onPostInit() {
        // Needed for the two @Subscribe methods below to receive events; onDestroy undoes it.
        EventBusHelper.getInstance().register(this);
        bindListeners();
    }

    public final void bindListeners() {
        // Only user changes made outside tracking seek the player. Updates pushed from
        // onProgressUpdate never call seekTo.
        binding.sbSong.setProgressListener((bar, position, percent, fromUser, tracking) -> seekFromProgress(bar, position, percent, fromUser, tracking));
        // Only when the "lyric_test" flag is on do the lyrics view and the content layout get
        // click listeners and the lyric view's play-click and seek callbacks get wired. With the
        // flag off, none of them gets a listener here.
        if (AdManager.isEnabled("lyric_test")) {
            binding.lyricsView.setCanSeek(false);
            binding.lyricsView.setOnClickListener(this);
            binding.lyricsView.setOnPlayClickListener(new LrcView.OnPlayClickListener() {
                @Override
                public void onPlayClick() {
                    try {
                        // Any exception from switching back to the cover is swallowed, so this
                        // callback never throws.
                        BofangActivity.this.showCover();
                    } catch (Exception exception) {
                    }
                }

                @Override
                public boolean onSeek(long time) {
                    try {
                        // Moves the service to the time the lyric view reports; true is returned
                        // even when the RemoteException path is taken.
                        BofangActivity.this.musicService.seekTo(time);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    return true;
                }

            });
            binding.contentLayout.setOnClickListener(this);
        }
        binding.downloadLayout.setOnClickListener(this);
        binding.ivQueue.setOnClickListener(this);
        binding.ivPlayPause.setOnClickListener(this);
        binding.ivNext.setOnClickListener(this);
        binding.ivRepeatMode.setOnClickListener(this);
        binding.ivPrevious.setOnClickListener(this);
        binding.toolbar.setBarRightClickListener(() -> openSongList());
    }

    /**
     * Does nothing until currentMusic is known. It passes 1 under INTENT_KEY and the song itself
     * under INTENT_KEY2, and launches through startActivityTracked.
     */
    private void openSongList() {
        if (currentMusic != null){
            Intent intent = new Intent(BofangActivity.this, SonglistActivity.class);
            intent.putExtra("INTENT_KEY", 1);
            intent.putExtra("INTENT_KEY2", currentMusic);
            startActivityTracked(this, intent);
        }
    }

    /**
     * position is in the units the bar was set up with, which onPlayerReady takes from
     * musicService.getDuration and getCurrentPosition, so it goes to seekTo unchanged.
     */
    private void seekFromProgress(BaseSeekBar1 bar, int position, float percent, boolean fromUser, boolean tracking) {

        if (fromUser && !tracking) {
            try {
                musicService.seekTo(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Swaps the cover area and title for the lyrics. INVISIBLE rather than GONE keeps the hidden
     * views' space, so switching with showCover does not move the other views.
     */
    public final void showLyrics() {
        binding.contentLayout.setVisibility(View.INVISIBLE);
        binding.lyricsView.setVisibility(View.VISIBLE);
        binding.tvSongTitle.setVisibility(View.INVISIBLE);
    }

    public final void showCover() {
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.lyricsView.setVisibility(View.INVISIBLE);
        binding.tvSongTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressUpdate(long current, long bufferPosition, long duration) {
        super.onProgressUpdate(current, bufferPosition, duration);
        AppLog.log(current + "=====du=" + duration);
        binding.lyricsView.updateTime(current);
        // The narrowing casts are exact only while position and duration fit in an int.
        binding.sbSong.updateProgress((int) current, (int) duration);
    }

    @Override
    public void onMusicChanged(MusicEntity music) {
        super.onMusicChanged(music);
        // Lyrics reload when either side is null or the objects differ. Because this compares
        // references, a song equal in content but delivered as a new object also reloads.
        if (music == null || currentMusic == null || currentMusic != music) {
            // Clears the old lyrics before the presenter loads new ones, so the previous song's
            // text does not stay on screen.
            onLyricUpdate(null);
            presenter.loadLyric(music);
        }
        currentMusic = music;
        binding.tvSongTitle.setText(music.getTitle());
        // Local songs hide the download button here. For remote songs this method leaves the
        // button alone and hands the song to presenter.checkRemoteMusic.
        if (music.getIsLocalMusic()) {
            binding.downloadLayout.setVisibility(View.GONE);
        } else {
            presenter.checkRemoteMusic(music);
        }
        // Without a picture URL, the cover is fetched from the song's own URL wrapped in
        // ContextUrl, which MediaGlideModule routes to UrlStreamLoaderFactory; a failed load shows
        // R.drawable.go.
        if (TextUtils.isEmpty(music.getPic())) {
            try {

                // The current cover drawable serves as the placeholder, so the old image stays
                // until the new one arrives. If building this request throws, the catch repeats it
                // without a placeholder.
                Glide.with(this).load(new ContextUrl(AppContext.getInstance(), music.getUrl())).error(R.drawable.go).placeholder(binding.ivSongCover.getDrawable())
                        .centerCrop().into(binding.ivSongCover);
            } catch (Exception e) {
                Glide.with(this).load(new ContextUrl(AppContext.getInstance(), music.getUrl())).error(R.drawable.go)
                        .centerCrop().into(binding.ivSongCover);
            }
        } else {
            try {
                Glide.with(this).load(music.getPic()).centerCrop()
                        .placeholder(binding.ivSongCover.getDrawable()).error(R.drawable.go).into(binding.ivSongCover);
            } catch (Exception e) {
                Glide.with(this).load(music.getPic()).centerCrop().error(R.drawable.go).into(binding.ivSongCover);
            }
        }
        // Refreshes the play/pause and repeat icons from the service after every song change.
        try {
            onPlayStateChanged(musicService.isPlaying());
            onRepeatModeChanged(musicService.getRepeatMode());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the service only when no song is held yet; if the call fails, currentMusic stays null.
     */
    public final void loadCurrentMusic() {
        if (currentMusic == null) {
            try {
                currentMusic = musicService.getCurrentSong();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nx:
                showCover();
                break;
            case R.id.ke:
                showLyrics();
                break;
            case R.id.mp:
                try {
                    musicService.playOrPause();
                } catch (RemoteException e) {

                    e.printStackTrace();
                }
                break;
            case R.id.mv:
                try {
                    musicService.playPrevious();
                } catch (RemoteException e) {

                    e.printStackTrace();
                }
                break;
            case R.id.mk:
                try {
                    musicService.skipToNext();
                } catch (RemoteException e) {

                    e.printStackTrace();
                }
                break;
            case R.id.m4:
                try {
                    musicService.switchRepeatMode();
                } catch (RemoteException e) {

                    e.printStackTrace();
                }
                break;
            case R.id.mj:
                // The popup is built on first use and then reused. Each open refreshes it with the
                // service's list and marks currentMusic's id.
                if (musicListPopup == null) {
                    musicListPopup = new MusicListPopup(this);
                }
                try {
                    musicListPopup.showSongs(musicService.getMusicList(), currentMusic.getId());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nk:
                // Fills currentMusic from the service if no song change has arrived yet, and
                // ignores the click if there is still no song. An already downloaded song only
                // gets a toast.
                loadCurrentMusic();
                if (currentMusic == null) return;
                if (currentMusic.getIsDownload()) {
                    showToast(getString(R.string.download_ed));
                } else {
                    downloadMusic(currentMusic);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The parameter shadows the currentMusic field, so every use of currentMusic inside this
     * method means the argument.
     */
    public final void downloadMusic(MusicEntity currentMusic) {
        if (currentMusic == null) {
            return;
        }
        // Stored before the gate, so the reward path can retry the same song from
        // onDownloadComplete.
        pendingMusic = currentMusic;
        int remainingDownloads = PreferenceUtils.getInt(this, "DOWNLOAD_COUNT", 20);
        // The counter is checked and spent only when reward mode and popup mode are both non-zero;
        // with either at 0, downloads are never counted. Example: a counter of 1 queues the song
        // and stores 0, and the next call sees 0 and shows the popup.
        if (remainingDownloads <= 0 && AppContext.getInstance().getConfig().getRewardMode() != 0 && AppContext.getInstance().getConfig().getPopupMode() != 0) {
            // No free downloads left: offer a rewarded ad, the download resumes from the callback
            new RewardPopup(BofangActivity.this, () -> AdManager.showRewardAd()).refresh();
        } else {
            if (AppContext.getInstance().getConfig().getRewardMode() != 0 && AppContext.getInstance().getConfig().getPopupMode() != 0) {
                remainingDownloads = remainingDownloads - 1;
                PreferenceUtils.putInt(BofangActivity.this, "DOWNLOAD_COUNT", remainingDownloads);
            }
            try {
                queueService.download(currentMusic);
                showToast(getString(R.string.download_toast));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Cleared whether or not the queue call succeeded.
            pendingMusic = null;

            updateAdVisibility(true);

            // The rating popup follows every download until RATINGGO is stored as true.
            if (!PreferenceUtils.getBoolean(this, "RATINGGO", false)) {
                new PingjiaPopup(BofangActivity.this).show();
            }
        }
    }


    @Override
    public void onDestroy() {
        // Releases what onPostInit and registerCallbacks added, before the base class tears down.
        EventBusHelper.getInstance().unregister(this);
        PlaybackListeners.remove(playbackListener);
        super.onDestroy();
    }

    @Override
    public void onLyricUpdate(String lyric) {

        try {
            // The lyrics view gets the service's current position along with the text; the null
            // sent by onMusicChanged is passed through as it is.
            binding.lyricsView.setLyrics(lyric, musicService.getCurrentPosition());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateAdVisibility(boolean hide) {

        if (hide){
            binding.downloadLayout.setVisibility(View.GONE);
        } else {
            if (AppContext.getInstance().getConfig().getAdThreshold() > 2) {
                binding.downloadLayout.setVisibility(View.VISIBLE);
            } else {
                binding.downloadLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRateRequested() {
        ratingHelper.promptRating(this);
    }

    @Override
    public void registerCallbacks() {

        PlaybackListeners.add(playbackListener);
    }

    @Override
    public void onPlayerReady() {
        super.onPlayerReady();
        try {
            // With no current song there is nothing to show, so the screen closes.
            if (musicService.getCurrentSong() == null) {
                finish();
                return;
            }
            onMusicChanged(musicService.getCurrentSong());
            // The seek bar's range and position are read from the service once here; later ticks
            // arrive through onProgressUpdate.
            BaseSeekBar1.Config config = binding.sbSong.getConfig();
            config.setMax((int) musicService.getDuration());
            config.setProgress((int) musicService.getCurrentPosition());
            config.apply();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayStateChanged(boolean isPlay) {
        int sdk = Build.VERSION.SDK_INT;
        super.onPlayStateChanged(isPlay);
        if (isPlay) {

            binding.ivPlayPause.setImageResource(R.drawable.p_);
            // ObjectAnimator pause and resume exist from API 19 (KITKAT), so older devices leave
            // the animator as it is. Nothing is done while it is null.
            if (rotateAnimator != null && sdk >= Build.VERSION_CODES.KITKAT) {
                rotateAnimator.resume();
            }
        } else {

            binding.ivPlayPause.setImageResource(R.drawable.pb);
            if (rotateAnimator != null && sdk >= Build.VERSION_CODES.KITKAT) {
                rotateAnimator.pause();
            }
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        super.onRepeatModeChanged(repeatMode);
        // 0 and 1 each have their own icon; every other value shares the third.
        if (repeatMode == 0) {
            binding.ivRepeatMode.setImageResource(R.drawable.p8);
        } else if (repeatMode == 1) {
            binding.ivRepeatMode.setImageResource(R.drawable.p6);
        } else {
            binding.ivRepeatMode.setImageResource(R.drawable.p7);
        }
    }

    /**
     * Runs on the main thread and updates the selection only if the song popup has been opened at
     * least once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(NowPlayingEvent event) {
        if (musicListPopup != null) {
            musicListPopup.updateSelection(event.getId(), event.isPlaying());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(DownloadFinishedEvent finishedEvent) {
        if (currentMusic.getIsLocalMusic()) {
            binding.downloadLayout.setVisibility(View.GONE);
        } else {
            presenter.checkRemoteMusic(currentMusic);
        }
    }

    // Starts an activity while reporting the launch to SafeDK brand-safety tracking
    public static void startActivityTracked(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is logged above but not started.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        activity.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Each touch is reported before normal dispatch, and the base dispatch result is returned
        // unchanged.
        DetectTouchUtils.activityOnTouch("butterknife", me);
        return super.dispatchTouchEvent(me);
    }

}
