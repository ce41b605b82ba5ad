/*
 * Turns okdownload task callbacks into per-song events, keyed by the id of the MusicEntity each
 * task carries as its tag. Progress becomes a whole percentage. A COMPLETED end becomes
 * onCompleted, and ERROR or PRE_ALLOCATE_FAILED becomes onFailed with a message. Every other end
 * cause goes to onStatusChanged with its ordinal and name.
 */
package com.galvono.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.library.musicplay.greendao.MusicEntity;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

/**
 * okdownload's listener of the song downloads (each task tagged with its song): reports progress,
 * completion and failure; a task that ends otherwise (cancelled by a pause, or busy) is a status
 * change.
 */
public class TaskDownloadListener extends DownloadListener1 {
    public final Callback callback;

    public TaskDownloadListener(Callback callback) {
        this.callback = callback;
    }

    /**
     * Precondition: every task handed to this listener has its MusicEntity set as the tag, or the
     * cast fails.
     */
    public static String songId(DownloadTask task) {
        return ((MusicEntity) task.getTag()).getId();
    }

    /**
     * Start, retry and connection events are ignored; the callback hears only progress and the
     * end.
     */
    @Override
    public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
    }

    @Override
    public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
    }

    @Override
    public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
        // Progress is skipped while the total length is unknown or zero, which also keeps the
        // division from failing; multiplying before dividing keeps whole percents, e.g. 512 of
        // 2048 bytes gives 25.
        if (totalLength > 0) {
            callback.onProgress(songId(task), (int) (currentOffset * 100 / totalLength));
        }
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause,
                        @NonNull Listener1Assist.Listener1Model model) {
        if (cause == EndCause.COMPLETED) {
            callback.onCompleted(task, songId(task));
        } else if (cause == EndCause.ERROR || cause == EndCause.PRE_ALLOCATE_FAILED) {
            // Uses the exception's message when there is one, otherwise the cause name such as
            // ERROR.
            callback.onFailed(task, songId(task), realCause == null ? cause.name() : realCause.getMessage());
        } else {
            // The enum's ordinal is passed as the failType number and its name as the err text.
            callback.onStatusChanged(songId(task), cause.ordinal(), cause.name());
        }
    }

    public interface Callback {
        void onCompleted(DownloadTask task, String id);

        void onStatusChanged(String taskId, int failType, String err);

        void onFailed(DownloadTask task, String id, String message);

        /**
         * The share of the song's file downloaded so far, 0 to 100.
         */
        void onProgress(String id, int percent);
    }
}
