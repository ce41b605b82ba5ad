package com.galvono.core;

/** What the download service tells the screens about downloads. */
interface IMusicCallback {
    void onMusicProgress(String id, int position, String percent);
    void onMusicChanged(String id);
    void onMusicRemoved(String id);
    void onDownloadCompleted(String id);
    void onDownloadFailed(String id);
    void onStatusChanged(String id, int type, String path);
}
