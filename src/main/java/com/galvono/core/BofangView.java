package com.galvono.core;

/**
 * The player screen as its presenter sees it.
 */
public interface BofangView {
    /** The lyrics of the current song, null for none. */
    void onLyricUpdate(String lyric);

    /** Hides the download button (hide) or shows it as the config allows. */
    void updateAdVisibility(boolean hide);

    void onRateRequested();
}
