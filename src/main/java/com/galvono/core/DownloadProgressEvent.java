package com.galvono.core;

/**
 * The song the music service has now (null for none) and whether it plays; lists mark its rows.
 */
public class DownloadProgressEvent {
    public final String id;
    public final boolean progress;

    public DownloadProgressEvent(String id, boolean progress) {
        this.id = id;
        this.progress = progress;
    }

    public String getId() {
        return id;
    }

    public boolean getProgress() {
        return progress;
    }
}
