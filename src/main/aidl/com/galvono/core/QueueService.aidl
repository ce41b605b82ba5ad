package com.galvono.core;

import com.library.musicplay.greendao.MusicEntity;
import com.galvono.core.IMusicCallback;

/** The binder of the download service. */
interface QueueService {
    void registerCallback(IMusicCallback callback);
    void unregisterCallback(IMusicCallback callback);
    void pauseDownload(in MusicEntity music);
    boolean isDownloading(in MusicEntity music);
    void cancelDownload(in MusicEntity music);
    void resumeDownload(in MusicEntity music);
    void stopDownloads();
    List<MusicEntity> getDownloadList();
    void download(in MusicEntity music);
    void downloadAll(in List<MusicEntity> songs);
}
