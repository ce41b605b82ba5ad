/*
 * Downloads music tracks with OkDownload inside an Android service and reports progress to clients
 * registered through the binder. startDownload reserves a track id in activeTasks with a null
 * value, starts the service in the foreground and broadcasts status 0. It then either builds the
 * download task at once or first asks urlLoader for a URL, whose onUrlFetched and onUrlFetchFailed
 * callbacks lead to createDownloadTask or handleDownloadFailure. The shared downloadListener
 * callbacks drop finished or failed ids, update the store and notify listeners, and the service
 * stops itself once activeTasks is empty. Subclasses supply the store, the presenter, the resolver
 * order and the quota action.
 */
package com.galvono.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.library.musicplay.R;
import com.library.musicplay.greendao.MusicEntity;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;
import com.safedk.android.utils.Logger;
import com.trello.rxlifecycle4.LifecycleTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * T persists download records. Subclasses must assign downloadStore and urlLoader in
 * initComponents, which onCreate calls before attaching the presenter.
 */
public abstract class MusicDownloadService<T extends DownloadStore> extends BaseService implements UrlFetchView {

    public NotificationManager notificationManager;

    public T downloadStore;
    public UrlFetchPresenter<T> urlLoader;

    /**
     * Every broadcast loop below pairs beginBroadcast with finishBroadcast in a finally block,
     * because the list allows only one broadcast at a time.
     */
    public RemoteCallbackList<IMusicCallback> listeners = new RemoteCallbackList<>();

    /**
     * Keyed by track id. A null value means the id is reserved while its URL is resolved, and a
     * task means the download has been built. containsKey is the "in progress" test for
     * deduplication and isDownloading, and an empty map lets stopServiceIfIdle end the service.
     */
    public Map<String, DownloadTask> activeTasks = new HashMap<>();

    /**
     * Set when URL resolution starts and reset on each resolver failure, so onUrlFetched logs only
     * the last resolver's time in tenths of a second: 2350 ms elapsed gives 23.
     */
    public long startTime;


    /**
     * One listener instance serves every task, including tasks re-enqueued after a failure.
     */
    public final TaskDownloadListener downloadListener = new TaskDownloadListener(new TaskDownloadListener.Callback() {
        @Override
        public void onCompleted(DownloadTask task, String id) {
            //通知下载完成
            if (activeTasks.containsKey(id)) {
                // The id is removed before stopServiceIfIdle so that finishing the last download
                // stops the service.
                activeTasks.remove(id);
            }

            // createDownloadTask stores the MusicEntity as the task's main tag.
            MusicEntity music = (MusicEntity)task.getTag();
            // refresh is true here, while startDownload records the same entity with false; local
            // tracks are skipped inside updateEntity.
            updateEntity(music,true);
            stopServiceIfIdle();

            final int count = listeners.beginBroadcast();
            try {
                for (int i = 0; i < count; i++) {
                    listeners.getBroadcastItem(i).onDownloadCompleted(id);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {
                listeners.finishBroadcast();
            }
        }

        @Override
        public void onStatusChanged(String taskId, int failType, String err) {
            // Forwards the status to the same broadcast that startDownload uses for status 0.
            broadcastFetchResult(taskId, failType, err);
        }

        @Override
        public void onFailed(DownloadTask task, String id, String message) {
            // A task is re-enqueued once, leaving its entry in activeTasks; tag 1 marks the
            // retry, so its next failure is reported.
            boolean retried = task.getTag(1) != null;
            // The tag is set before any re-enqueue, so the retried run sees retried as true.
            task.addTag(1, true);
            // Example: a first failure whose message contains "unexpected end of stream" is
            // re-enqueued, and a second failure of the same task falls through to the final
            // branch, where it is removed and reported.
            if (!retried && message != null && message.contains("Failure in SSL library")) {
                task.enqueue(downloadListener);
            }
            else  if (!retried && message != null && message.contains("unexpected end of stream")){
                task.enqueue(downloadListener);
            }
            else  if (!retried && activeTasks.containsKey(id)) {
                task.enqueue(downloadListener);
                AppLog.d(message+"===下载失败=="+1+"="+id);
            } else {
                activeTasks.remove(id);
                stopServiceIfIdle();
                AppLog.d(message+"===下载失败=="+2+"="+id);
                MusicEntity music = (MusicEntity)task.getTag();
                // Clears the flag on the tagged entity so that it no longer reads as started.
                music.setStartDownload(false);
                //通知下载失败
                final int count = listeners.beginBroadcast();
                try {
                    for (int i = 0; i < count; i++) {
                        listeners.getBroadcastItem(i).onDownloadFailed(id);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    listeners.finishBroadcast();
                }

            }
        }

        @Override
        public void onProgress(String id, int percent) {
            final int count = listeners.beginBroadcast();
            try {
                for (int i = 0; i < count; i++) {
                    // The percentage is sent as a number and as a label, so 42 becomes 42 and
                    // "42%".
                    listeners.getBroadcastItem(i).onMusicProgress(id, percent, percent + "%");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {
                listeners.finishBroadcast();
            }
        }
    });

    /**
     * Extra name under which onStartCommandInternal reads a parcelable MusicEntity to download.
     */
    static final String INTENT_KEY = "INTENT_KEY";


    /**
     * Returned to every client by onBindInternal; each call delegates to the service methods in
     * this class.
     */
    public final QueueService.Stub binder = new QueueService.Stub() {
        @Override
        public void registerCallback(IMusicCallback callback) throws RemoteException {
            listeners.register(callback);
        }

        @Override
        public void unregisterCallback(IMusicCallback callback) throws RemoteException {
            listeners.unregister(callback);
        }

        @Override
        public void pauseDownload(MusicEntity music) throws RemoteException {
            // Pausing and cancelling share one path; delete false keeps the stored record, so
            // resumeDownload can start the track again.
            cancelEntityDownload(music, false);
        }

        @Override
        public boolean isDownloading(MusicEntity music) throws RemoteException {
            // True from the reservation in startDownload until completion, final failure or
            // cancellation removes the id.
            return activeTasks.containsKey(music.getId());
        }

        @Override
        public void cancelDownload(MusicEntity music) throws RemoteException {
            //取消下载
            cancelEntityDownload(music,true);
        }


        @Override
        public void resumeDownload(MusicEntity music) throws RemoteException {
            startEntityDownload(music);
        }

        @Override
        public void stopDownloads() throws RemoteException {
            //结束下载
            stopWork();
        }


        @Override
        public List<MusicEntity> getDownloadList() throws RemoteException {
            return null;
        }

        @Override
        public void download(MusicEntity music) throws RemoteException {
            startDownload(music, true);
            PlaybackListeners.logEvent("下载", "下载一次");
            // The count stored under DOWNLOAD_COUNT defaults to 20 and is not changed here; the
            // subclass hook runs only when it reads 0, after the download has already been
            // started.
            if (PreferenceUtils.getInt(MusicDownloadService.this, "DOWNLOAD_COUNT", 20) == 0) {
                PlaybackListeners.logEvent("下载", "下载次数用完");
                onQuotaExhausted();
            }
        }

        @Override
        public void downloadAll(List<MusicEntity> songs) throws RemoteException {
            //批量下载
            startDownloadBatch(songs);
        }

    };

    public final void stopWork() {
    }


    /**
     * On API 26 and up, creates the silent channel if it is not yet registered, then posts
     * notification id 2. With start true, it also promotes the service to the foreground under
     * that same id, which stopServiceIfIdle later cancels.
     */
    public final void startForegroundNotification(boolean start) {
        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationManager
                    .getNotificationChannel(NotificationConfig.CHANNEL_ID);
            // getNotificationChannel returns null for an unregistered id, so the channel is
            // created only once and later calls reuse it.
            if (channel == null) {
                channel = new NotificationChannel(
                        NotificationConfig.CHANNEL_ID,
                        "FM_MUSIC",
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.setShowBadge(false);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0});
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
        }


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NotificationConfig.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setShowWhen(false)
                .setContentTitle(getString(R.string.download_notification_title))
                .setAutoCancel(false)
                .setOngoing(true)
                .setDefaults(8)
                .setVibrate(new long[]{0})
                .setSound(null)
                .setCategory(NotificationCompat.CATEGORY_TRANSPORT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            builder.setPriority(Notification.PRIORITY_DEFAULT);
        } else {
            builder.setPriority(Notification.PRIORITY_DEFAULT);
        }

        final Notification notification = builder.build();

        notificationManager.notify(2, notification);
        if (start) {
            startForeground(2, notification);
        }

    }

    // 回调通知列表
    public final void broadcastFetchResult(String id, int type, String path) {
        // startDownload sends type 0 with an empty path; other values arrive from the task
        // listener's onStatusChanged.
        final int count = listeners.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                listeners.getBroadcastItem(i).onStatusChanged(id, type, path);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            listeners.finishBroadcast();
        }
    }


    /**
     * The empty string lets the store write fit Observable.map; em is the same entity that was
     * passed to Observable.just.
     */
    private String updateDownload(MusicEntity music, boolean refresh, MusicEntity em) throws Throwable {
        downloadStore.updateDownload(music, refresh);
        return "";
    }

    /**
     * Returns at once, and the store write then runs on the io scheduler. Local tracks never reach
     * the store.
     */
    public final void updateEntity(MusicEntity music, boolean refresh) {
        if (music.getIsLocalMusic()) {
            return;
        }
        Observable.just(music).
                map(em -> updateDownload(music, refresh, em)).subscribeOn(Schedulers.io()).subscribe(new MyConsumer<String>(null) {

                    @Override
                    public void onNext(String e) {
                        super.onNext(e);
                    }

                });
    }


    /**
     * Each track goes through startDownload, so ids already reserved or running are skipped.
     */
    public final void startDownloadBatch(List<MusicEntity> tracks) {
        for (MusicEntity music : tracks) {
            startDownload(music, true);
        }
    }

    /**
     * Acts only when no id is reserved or running. On API 26 and 27 the notification is also
     * cancelled by id before stopForeground removes it.
     */
    public final void stopServiceIfIdle() {
        if (activeTasks.isEmpty()) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                notificationManager.cancel(2);
            }
            stopForeground(true);
            stopSelf();

        }
    }

    public final void startDownload(MusicEntity music, boolean refresh) {
        // A second request for an id in progress is ignored, whether it is still resolving or
        // already downloading.
        if (activeTasks.containsKey(music.getId())) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and up, a service started this way must call startForeground soon, which
            // onStartCommandInternal does through startForegroundNotification(true).
            startForegroundService(new Intent(this, getClass()));
        } else {
            startService(new Intent(this, getClass()));
        }
        updateEntity(music, false);
        // The null value marks a reservation. If a cancel removes it while the URL is resolving,
        // createDownloadTask later finds no entry and builds nothing.
        activeTasks.put(music.getId(), null);
        broadcastFetchResult(music.getId(), 0, "");

        Math.random();

        // When downloading is not allowed, handleDownloadFailure undoes the reservation and
        // notifies listeners.
        if (!ToolbarHelper.canDownload()) {
            Toaster.show(getString(R.string.download_unavailable));
            handleDownloadFailure(music);
            return;
        }

        startTime=System.currentTimeMillis();
        // MV entries, and entries whose pic URL contains the checked host, need a resolved URL
        // first; useAlternateSource picks which resolver starts. All other entries download from
        // music.getUrl() directly.
        if (music.getIs_mv()==1 || (!TextUtils.isEmpty(music.getPic()) && music.getPic().contains("i.ytimg.com"))) {
            if (useAlternateSource()) {
                urlLoader.requestYtccUrl(false, music);
            } else {
                urlLoader.requestH5Url(false, music);
            }
        }
        else {
            createDownloadTask(music);
        }


    }


    /**
     * 取消下载
     *
     * @param music
     */
    public final void cancelEntityDownload(MusicEntity music,boolean delete) {
        // A null entity is ignored, and the service is not checked for stopping.
        if(music==null){
            return;
        }
        music.setStartDownload(false);
        if (activeTasks.containsKey(music.getId())) {
            // The value is still null while the URL resolves, so only a built task gets cancel.
            if(activeTasks.get(music.getId())!=null) {
                activeTasks.get(music.getId()).cancel();
            }

            activeTasks.remove(music.getId());
        }
        stopServiceIfIdle();
        // Only a cancel (delete true) removes the stored record, asynchronously; a pause keeps it.
        if(delete) {
            deleteEntityAsync(music);
        }
    }






    private String deleteDownload(MusicEntity music,MusicEntity em) throws Throwable {
        downloadStore.deleteDownload(music);
        return "";
    }



    /**
     * Same asynchronous pattern as updateEntity, but without the local-track check.
     */
    public final void deleteEntityAsync(MusicEntity music) {
        Observable.just(music).
                map(em -> deleteDownload(music, em)).subscribeOn(Schedulers.io()).subscribe(new MyConsumer<String>(null) {

                    @Override
                    public void onNext(String e) {
                        super.onNext(e);
                    }

                });
    }


    /**
     * Builds a task only for an id that is reserved and has no task yet. It does nothing if the id
     * was cancelled or a task already exists.
     */
    public final void createDownloadTask(MusicEntity music) {
        AppLog.d("===download=url=="+music.getUrl());
        if (activeTasks.containsKey(music.getId())) {
            if (activeTasks.get(music.getId()) == null) {
                // The file is named by the track id in the download directory and uses one
                // connection. Callbacks run on the UI thread with at least 20 ms between progress
                // reports, and when is_mv is 0 an already completed file passes without being
                // downloaded again.
                DownloadTask task = new DownloadTask.Builder(music.getUrl(), FilePaths.DOWNLOAD_DIR, music.getId())
                        .setConnectionCount(1)
                        .setAutoCallbackToUIThread(true)

                        .setPassIfAlreadyCompleted(music.getIs_mv()==0)
                        .setMinIntervalMillisCallbackProcess(20).build();
                task.setTag(music);
                task.enqueue(downloadListener);
                // Replacing the null reservation makes the task reachable by cancelEntityDownload.
                activeTasks.put(music.getId(), task);

            }
        }

    }

    public final void startEntityDownload(MusicEntity music) {
        startDownload(music, true);
    }


    /**
     * Called by the binder's download method when the stored count reads 0.
     */
    public abstract void onQuotaExhausted();






    @Override
    public void onUrlFetched(MusicEntity music, String url, int type) {

        // Type 2 gets its own label; the other types are named by the presenter's constants, and
        // unmatched values log nothing. Every type still goes on to createDownloadTask.
        if(type==2){
            PlaybackListeners.logEvent("获取URL时长","YT5S方式"+String.valueOf((System.currentTimeMillis() - startTime)/100));
        }
        else {
            if (type == UrlFetchPresenter.YTCC) {
                PlaybackListeners.logEvent("获取URL时长","YTCC方式"+String.valueOf((System.currentTimeMillis() - startTime)/100));
            }
            else if (type == UrlFetchPresenter.MP3NOW) {
                PlaybackListeners.logEvent("获取URL时长","MP3NOW方式"+String.valueOf((System.currentTimeMillis() - startTime)/100));
            }
            else if (type == UrlFetchPresenter.H5) {
                PlaybackListeners.logEvent("获取URL时长","H5方式"+String.valueOf((System.currentTimeMillis() - startTime)/100));
            }
        }
        createDownloadTask(music);

    }

    @Override
    public void onUrlFetchFailed(MusicEntity music, int status) {
        startTime=System.currentTimeMillis();
        // MP3NOW ends the chain as a failure. H5 and YTCC hand the track to another
        // resolver, chosen by useAlternateSource; other values trigger nothing here.
        if(status==UrlFetchPresenter.MP3NOW){
            PlaybackListeners.logEvent("获取URL时长","MP3NOW方式失败");
            handleDownloadFailure(music);
        }
        else {
            if (status == UrlFetchPresenter.H5) {
                if (useAlternateSource()) {
                    urlLoader.requestH5Url(false, music);
                    PlaybackListeners.logEvent("获取URL时长","H5方式第一级失败");
                } else {
                    urlLoader.requestFallbackUrl(false, music);
                    PlaybackListeners.logEvent("获取URL时长","H5方式第二级失败");
                }
            } else if (status == UrlFetchPresenter.YTCC) {
                if (useAlternateSource()) {
                    urlLoader.requestFallbackUrl(false, music);
                    PlaybackListeners.logEvent("获取URL时长","YTCC方式第二级失败");
                } else {
                    urlLoader.requestYtccUrl(false, music);
                    PlaybackListeners.logEvent("获取URL时长","YTCC方式第一级失败");
                }
            }
        }
    }

    /**
     * Ends a download that failed before any task ran: it clears the flag, drops the reservation,
     * may stop the service and reports onDownloadFailed to listeners.
     */
    public final void handleDownloadFailure(MusicEntity music) {
        music.setStartDownload(false);
        if (activeTasks.containsKey(music.getId())) {
            activeTasks.remove(music.getId());
        }
        stopServiceIfIdle();
        final int count = listeners.beginBroadcast();
        if (count == 0) {
            return;
        }
        try {
            for (int i = 0; i < count; i++) {
                listeners.getBroadcastItem(i).onDownloadFailed(music.getId());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            listeners.finishBroadcast();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public <V> LifecycleTransformer<V> bindToLifecycle() {
        return bindUntilEvent(ServiceEvent.DESTROY);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }



    @Override
    public void showMessage(String query) {
    }


    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        new Handler();
        // Subclasses set urlLoader and downloadStore here; a null urlLoader skips attachView.
        initComponents();
        if (urlLoader != null) {
            urlLoader.attachView(this);
        }
        // The limit applies to the OkDownload dispatcher across the whole process, so at most five
        // tasks run at once and the rest wait in its queue.
        DownloadDispatcher.setMaxParallelRunningCount(5);
    }

    public abstract void initComponents();

    @Override
    public void onDestroy() {
        // The view is detached before super.onDestroy, so presenter results that arrive afterwards
        // are not delivered to this service.
        if (urlLoader != null) {
            urlLoader.detachView();
        }

        super.onDestroy();
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {

    }

    /**
     * Chooses the resolver order: true starts MV tracks on the YTCC resolver, and false starts
     * them on H5.
     */
    public abstract boolean useAlternateSource();


    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        Logger.d("ButterKnife|SafeDK: Execution> Lcom/galvono/dt/gzm;->onBind(Landroid/content/Intent;)Landroid/os/IBinder;");
        return onBindInternal(intent);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d("ButterKnife|SafeDK: Execution> Lcom/galvono/dt/gzm;->onStartCommand(Landroid/content/Intent;II)I");
        return onStartCommandInternal(intent,flags,startId);

    }

    /**
     * Every start command re-posts the foreground notification, including the ones startDownload
     * sends to itself, and starts the extra's track if there is one.
     */
    public int onStartCommandInternal(Intent intent, int flags, int startId) {

        AppLog.d("====xiazai=ser="+this.toString());

        startForegroundNotification(true);

        MusicEntity music = intent.getParcelableExtra(INTENT_KEY);
        if (music != null) {
            startEntityDownload(music);
        }

        return super.onStartCommand(intent, flags, startId);

    }

    @Nullable
    public IBinder onBindInternal(Intent intent) {

        return binder;

    }
}
