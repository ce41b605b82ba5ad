package com.galvono.core;

/**
 * A screen's callback for download and reward results, kept in PlaybackListeners.
 */
public interface PlaybackCallback {
    void onDownloadStart(String url);

    void onDownloadProgress(String url, int progress);

    void onDownloadPaused(String url);

    void onDownloadComplete(String url, boolean success);

    void onDownloadResumed(String url, boolean success);

    void onDownloadCancelled(String url, boolean success);

    void onDownloadRemoved(String url);

    void onDownloadFailed(String url);

    void onDownloadFinished(String url, boolean success);
}
