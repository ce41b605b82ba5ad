package com.galvono.core;

/**
 * The feedback form, as its presenter sees it.
 */
public interface FeedbackView extends LoadingView {
    /** The backend has the feedback. */
    void success();

    void onRateRequested();
}
