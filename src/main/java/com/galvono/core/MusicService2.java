/*
 * Keeps one play queue and sends each song to one of two players. Local files, and every song when
 * no floating player exists, go to ExoPlayer; online songs go to the floating player, which
 * reports back through the PlayerCallback methods. Screens drive the service through ServiceBinder
 * and learn of each change through the registered PlaybackListeners. musicList, position and
 * currentSong are shared by both paths, and on each call playsLocally(currentSong) decides which
 * player to ask. While either player plays, a main-thread ticker sends the progress every second,
 * and each play-state change restarts it.
 */
package com.galvono.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;
import com.supermusic.free.music.player.online.offline.music.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The music service. Local songs play through ExoPlayer, online songs in the floating player,
 * whose PlayerCallback reports back here. Screens bind it and get the MusicService binder.
 * Repeat modes: 0 list loop, 1 single loop, 2 shuffle.
 */
public class MusicService2 extends Service implements FloatPlayerManager.PlayerCallback {
    /**
     * Reusing NOTIFICATION_ID makes each startForeground call replace the notification already
     * shown rather than add a second one.
     */
    public static final String CHANNEL_ID = "music_playback";
    public static final int NOTIFICATION_ID = 1001;

    /**
     * RemoteCallbackList drops a listener whose process has died, so broadcast needs no cleanup of
     * its own.
     */
    public final RemoteCallbackList<PlaybackListener> listeners = new RemoteCallbackList<>();
    /**
     * The queue belongs to the service: getMusicList and bindMusic hand out copies, so only the
     * code in this class changes it.
     */
    public final List<MusicEntity> musicList = new ArrayList<>();
    /**
     * Bound to the main looper, so the ticker and its broadcasts run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only nextIndex uses it, for shuffle.
     */
    public final Random random = new Random();
    public final ServiceBinder binder = new ServiceBinder();
    public ExoPlayer player;
    public MusicEntity currentSong;
    /**
     * Index of currentSong in musicList. It is -1 before anything has played and after the queue
     * empties, and onMoved and onRemove keep it in step when rows shift.
     */
    public int position = -1;
    public int repeatMode;
    /** Position and duration of the online song, as the floating player reports them (ms). */
    public long floatPosition;
    public long floatDuration;
    /**
     * Set only on API 26 and up, once startForeground has run; it lets playAt refresh the
     * notification for a new song.
     */
    public boolean foreground;

    /** Sends the progress each second while playing. */
    public final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Any pending run is dropped first, so only one chain stays alive even though every
            // play-state change, playAt and playOrPause each post the ticker.
            handler.removeCallbacks(this);
            // Once neither player plays, the ticker stops rescheduling itself, and the next post
            // starts it again.
            if (binder.isPlaying()) {
                notifyProgress();
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Reads the mode that switchRepeatMode saved, so the mode survives a restart of the
        // service.
        repeatMode = PreferenceUtils.getInt(this, "PLAY_MODE", 0);
        player = new ExoPlayer.Builder(this).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_ENDED) {
                    onPlaybackEnded();
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Sends binder.isPlaying() rather than the flag passed in. When ExoPlayer stops
                // for an online song, screens therefore see the floating player's state.
                notifyPlayStatus(binder.isPlaying());
                handler.post(progressTicker);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // MyApp starts this with startForegroundService from API 26 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.svc_channel_name), NotificationManager.IMPORTANCE_LOW));
            // A service started with startForegroundService has to call startForeground soon
            // after, or the system treats it as an error.
            startForeground(NOTIFICATION_ID, buildNotification());
            foreground = true;
        }
        // START_STICKY has the system recreate the service after it is killed. The new instance
        // starts with an empty queue.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // The ticker is removed before the player is released, because a pending run would still
        // query the player.
        handler.removeCallbacks(progressTicker);
        player.release();
        listeners.kill();
        super.onDestroy();
    }

    public FloatPlayerManager getPopupManager() {
        return AppContext.getInstance().getPopupManager();
    }

    /** Online songs need the floating player; without one they play through ExoPlayer too. */
    public boolean playsLocally(MusicEntity music) {
        // Online branches run only when this check has found the manager non-null.
        return music.getIsLocalMusic() || getPopupManager() == null;
    }

    public android.app.Notification buildNotification() {
        String title = currentSong == null ? getString(R.string.svc_idle) : currentSong.getTitle();
        String text = currentSong == null ? null : currentSong.getAuthor();
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.svc_ic_music)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true)
                .build();
    }

    /**
     * Plays the song at index in the list. AppContext's current music is the song ExoPlayer
     * plays: the floating player pauses for it and plays every other song.
     */
    public void playAt(int index) {
        if (index < 0 || index >= musicList.size()) {
            return;
        }
        position = index;
        currentSong = musicList.get(index);
        // An online song shows 0 until the floating player reports its own progress, rather than
        // the previous song's values.
        floatPosition = 0;
        floatDuration = 0;
        if (playsLocally(currentSong)) {
            AppContext.getInstance().currentMusic = currentSong;
            if (getPopupManager() != null) {
                // Pausing the floating player keeps an online song from sounding over the local
                // one.
                getPopupManager().pauseVideo();
            }
            player.setMediaItem(MediaItem.fromUri(currentSong.getUrl()));
            player.prepare();
            player.play();
        } else {
            AppContext.getInstance().currentMusic = null;
            // ExoPlayer is stopped so a previous local song does not keep playing under the online
            // one.
            player.stop();
            // The service registers as the callback before binding, so the floating player's
            // events for this song come back here.
            getPopupManager().setCallback(this);
            getPopupManager().bindMusic(new ArrayList<>(musicList), currentSong);
        }
        // Each song started is saved as recent, local and online alike; RecentPlayEvent then lets
        // the recent list reload.
        saveRecent(currentSong);
        EventBusHelper.getInstance().post(new RecentPlayEvent());
        notifyMusicChanged();
        notifyPlayStatus(binder.isPlaying());
        handler.post(progressTicker);
        if (foreground) {
            startForeground(NOTIFICATION_ID, buildNotification());
        }
    }

    /**
     * Keeps the song as recently played: one row per song with no playlist and no download,
     * the newest last.
     */
    public void saveRecent(MusicEntity music) {
        DaoSession session = AppContext.getInstance().getDaoSession();
        if (session == null) {
            return;
        }
        MusicEntityDao dao = session.getMusicEntityDao();
        // Deletes the song's earlier recent row, matched by id and by having no playlist and no
        // download, so the song appears once. Download and playlist rows with the same id stay.
        dao.queryBuilder().where(MusicEntityDao.Properties.Id.eq(music.getId()),
                MusicEntityDao.Properties.SongListId.isNull(),
                MusicEntityDao.Properties.IsDownload.eq(false),
                MusicEntityDao.Properties.StartDownload.eq(false))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // The Parcel round trip makes a separate object, so the flags set below never change the
        // entity held in the queue.
        Parcel parcel = Parcel.obtain();
        music.writeToParcel(parcel, 0);
        // Rewinds the Parcel so that createFromParcel reads what writeToParcel has just written.
        parcel.setDataPosition(0);
        MusicEntity row = MusicEntity.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // With a null key the insert creates a new row instead of reusing the key of the row the
        // song came from.
        row.set_id(null);
        row.setSongListId(null);
        row.setIsDownload(false);
        row.setStartDownload(false);
        dao.insert(row);
    }

    /** The song's index in the list, found by id; -1 when it is not there. */
    public int indexOf(MusicEntity music) {
        for (int i = 0; i < musicList.size(); i++) {
            // Ids are compared with TextUtils.equals, so two null ids match; when ids repeat, the
            // first match wins.
            if (TextUtils.equals(musicList.get(i).getId(), music.getId())) {
                return i;
            }
        }
        return -1;
    }

    /** The next index: random in shuffle, else the following one, wrapping round. */
    public int nextIndex() {
        // Shuffle draws from size-1 slots and moves every draw at or past position up by one, so
        // the current song is never picked again. With 4 songs at position 1, draws 0, 1 and 2
        // give 0, 2 and 3. A single song falls through to the wrap, which gives 0.
        if (repeatMode == 2 && musicList.size() > 1) {
            int i = random.nextInt(musicList.size() - 1);
            return i >= position ? i + 1 : i;
        }
        // size is the divisor here, and skipToNext and playPrevious check that the queue is not
        // empty. Position 2 of 3 gives 0.
        return (position + 1) % musicList.size();
    }

    public int previousIndex() {
        if (repeatMode == 2) {
            // Shuffle keeps no history, so "previous" is just another random pick.
            return nextIndex();
        }
        // Adding size before the modulo keeps the result non-negative: position 0 of 3 gives
        // (0-1+3)%3 = 2, the last song.
        return (position - 1 + musicList.size()) % musicList.size();
    }

    public void notifyMusicChanged() {
        broadcast(listener -> listener.onMusicChanged(currentSong));
    }

    public void notifyPlayStatus(boolean playing) {
        broadcast(listener -> listener.onPlayStatusUpdate(playing));
    }

    public void notifyProgress() {
        // The values are read once, so every listener gets the same snapshot.
        long pos = binder.getCurrentPosition();
        long buffered = binder.getBufferedPosition();
        long duration = binder.getDuration();
        broadcast(listener -> listener.onProgressChanged(pos, buffered, duration));
    }

    public void notifySeek(long pos) {
        broadcast(listener -> listener.onSeek(pos));
    }

    public void notifyPlayMode() {
        broadcast(listener -> listener.onPlayModeChanged(repeatMode));
    }

    /** Tells every registered listener; one that fails is skipped. */
    public void broadcast(ListenerCall call) {
        // beginBroadcast and finishBroadcast must come in pairs, and only one broadcast may run at
        // a time, so every notify call goes through here.
        int n = listeners.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                call.send(listeners.getBroadcastItem(i));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        listeners.finishBroadcast();
    }

    public interface ListenerCall {
        void send(PlaybackListener listener) throws RemoteException;
    }

    // The floating player's callbacks (online songs).

    @Override
    public void onPrev() {
        // Prev and next from the floating player follow the same repeat-mode rules as the screens'
        // buttons.
        binder.playPrevious();
    }

    @Override
    public void onNext() {
        binder.skipToNext();
    }

    /** The floating player's play/pause buttons. */
    @Override
    public void onTogglePlay() {
        binder.playOrPause();
    }

    @Override
    public int getPlayMode() {
        return repeatMode;
    }

    @Override
    public void onProgress(float currentMs, float durationMs) {
        // The float milliseconds are truncated to whole ms and only stored here; listeners get
        // them on the ticker's next run.
        floatPosition = (long) currentMs;
        floatDuration = (long) durationMs;
    }

    @Override
    public void onDurationChanged(float duration) {
        floatDuration = (long) duration;
    }

    @Override
    public void onPlayingChanged(boolean playing) {
        notifyPlayStatus(playing);
        handler.post(progressTicker);
    }

    /** The end of a song: single loop plays it again, the other modes go on to the next. */
    @Override
    public void onPlaybackEnded() {
        // An end that arrives with an empty queue, for example after the last row was removed, is
        // ignored.
        if (musicList.isEmpty()) {
            return;
        }
        if (repeatMode == 1) {
            // Replaying through playAt saves the song as recent again and broadcasts it once more.
            playAt(position);
        } else {
            // List loop and shuffle both go through nextIndex, so list loop wraps from the last
            // song back to the first.
            binder.skipToNext();
        }
    }

    /** A tap in the floating playlist; -1 (the close zone) stops the online song. */
    @Override
    public void onPlayAt(int index) {
        if (index >= 0) {
            playAt(index);
            return;
        }
        // The close zone ends only an online song; a local song in ExoPlayer keeps playing.
        if (currentSong != null && !playsLocally(currentSong)) {
            getPopupManager().release();
            notifyPlayStatus(false);
        }
    }

    @Override
    public void onSeekRequested(float pos) {
        // Seeks from the floating player go through the binder, so they are stored and broadcast
        // the same way as the screens' seeks.
        binder.seekTo((long) pos);
    }

    /** A row dragged in the floating playlist; the current song keeps playing. */
    @Override
    public void onMoved(int from, int to) {
        if (from >= musicList.size() || to >= musicList.size()) {
            return;
        }
        // Removing and then adding shifts the rows in between: moving 0 to 2 in [A, B, C] gives
        // [B, C, A].
        musicList.add(to, musicList.remove(from));
        // position is looked up again, so with B playing in that example it moves from 1 to 0.
        position = musicList.indexOf(currentSong);
    }

    /** A row removed from the floating playlist; removing the current song plays the next. */
    @Override
    public void onRemove(MusicEntity music) {
        int index = indexOf(music);
        if (index < 0) {
            return;
        }
        musicList.remove(index);
        // When the last song is removed, position is cleared and onPlayAt(-1) releases the
        // floating player if an online song was playing.
        if (musicList.isEmpty()) {
            position = -1;
            onPlayAt(-1);
        } else if (index == position) {
            // The next song now sits at the removed index, and removing the last row wraps to the
            // first. With 3 songs at position 2, the removal plays index 0 of the 2 songs left.
            playAt(index % musicList.size());
        } else if (index < position) {
            // A removal before the current song shifts it down by one: removing index 0 while at
            // position 2 leaves position 1.
            position--;
        }
    }

    /**
     * The binder the screens get.
     */
    public class ServiceBinder extends MusicService.Stub {
        /** Plays the song now (playSource) or only adds it to the list. */
        @Override
        public void play(MusicEntity music, boolean playSource) {
            // A song already in the queue, matched by id, is not added twice; its existing row is
            // used.
            int index = indexOf(music);
            if (index < 0) {
                musicList.add(music);
                index = musicList.size() - 1;
            }
            // With playSource false the song is only appended at the end of the queue, and the
            // current song goes on.
            if (playSource) {
                playAt(index);
            }
        }

        @Override
        public void playList(List<MusicEntity> songs, int index) {
            // The queue is replaced even when index falls outside the new list; in that case
            // playAt returns and nothing new starts.
            musicList.clear();
            musicList.addAll(songs);
            playAt(index);
        }

        @Override
        public void playOrPause() {
            if (currentSong == null) {
                return;
            }
            if (playsLocally(currentSong)) {
                // playWhenReady holds the request to play, so a song that is still buffering is
                // paused as well.
                if (player.getPlayWhenReady()) {
                    player.pause();
                } else {
                    // Once a song has ended, play alone would not restart it, so it is first moved
                    // back to the start.
                    if (player.getPlaybackState() == Player.STATE_ENDED) {
                        player.seekTo(0);
                    }
                    player.play();
                }
            } else {
                if (getPopupManager().isPlaying()) {
                    getPopupManager().pauseVideo();
                } else {
                    getPopupManager().startVideo(currentSong);
                }
                // ExoPlayer's listener only covers local songs, so the online status is sent from
                // here.
                notifyPlayStatus(isPlaying());
            }
            // On play this restarts the progress updates; on pause the ticker runs once and stops.
            handler.post(progressTicker);
        }

        @Override
        public void skipToNext() {
            if (!musicList.isEmpty()) {
                playAt(nextIndex());
            }
        }

        @Override
        public void playPrevious() {
            if (!musicList.isEmpty()) {
                playAt(previousIndex());
            }
        }

        @Override
        public void seekTo(long pos) {
            if (currentSong == null) {
                return;
            }
            if (playsLocally(currentSong)) {
                player.seekTo(pos);
            } else {
                // The position is stored at once, so getCurrentPosition shows the seek before the
                // floating player reports again.
                floatPosition = pos;
                getPopupManager().onPlaybackProgress(pos, floatDuration, -1);
            }
            notifySeek(pos);
        }

        /** Cycles 0 list loop, 1 single loop, 2 shuffle, kept in "PLAY_MODE". */
        @Override
        public void switchRepeatMode() {
            repeatMode = (repeatMode + 1) % 3;
            // Saved under the key that onCreate and PlayerManager read.
            PreferenceUtils.putInt(MusicService2.this, "PLAY_MODE", repeatMode);
            notifyPlayMode();
        }

        @Override
        public int getRepeatMode() {
            return repeatMode;
        }

        @Override
        public MusicEntity getCurrentSong() {
            return currentSong;
        }

        @Override
        public List<MusicEntity> getMusicList() {
            // A copy, so callers cannot change the service's queue.
            return new ArrayList<>(musicList);
        }

        @Override
        public boolean isPlaying() {
            if (currentSong == null) {
                return false;
            }
            if (playsLocally(currentSong)) {
                // playWhenReady stays true after the end, so an ended song counts as not playing.
                return player.getPlayWhenReady() && player.getPlaybackState() != Player.STATE_ENDED;
            }
            return getPopupManager().isPlaying();
        }

        @Override
        public long getCurrentPosition() {
            if (currentSong == null) {
                return 0;
            }
            return playsLocally(currentSong) ? player.getCurrentPosition() : floatPosition;
        }

        @Override
        public long getBufferedPosition() {
            if (currentSong == null) {
                return 0;
            }
            // The floating player reports no buffer, so its buffered position equals the played
            // one.
            return playsLocally(currentSong) ? player.getBufferedPosition() : floatPosition;
        }

        /** 0 while the length is not known yet. */
        @Override
        public long getDuration() {
            if (currentSong == null) {
                return 0;
            }
            long duration = playsLocally(currentSong) ? player.getDuration() : floatDuration;
            // ExoPlayer reports a negative duration while the length is unknown; the clamp turns
            // that into 0.
            return Math.max(duration, 0);
        }

        @Override
        public void registerListener(PlaybackListener listener) {
            // Registering the same listener twice keeps a single entry.
            listeners.register(listener);
        }

        @Override
        public void unregisterListener(PlaybackListener listener) {
            listeners.unregister(listener);
        }
    }
}
