package com.galvono.core;

import com.library.musicplay.greendao.HistoryEntity;
import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

/**
 * The search screen, as its presenter drives it.
 */
public interface SearchView extends LoadingView {
    /** The stored searches, newest first. */
    void showHistory(List<HistoryEntity> historyEntityList);

    void refreshData();

    void onPlayEvent(PlayEvent event);

    void onStateEvent(StateEvent event);

    /** A page of found songs: the first replaces the list, a later one is appended. */
    void onMusicLoaded(List<MusicEntity> musicEntityList);

    void openPlayer();

    /** Search words for the typed text; none hides the list. */
    void showSuggestions(List<String> keywords);

    void showRandomAd();

    void setAdVisible(boolean visible);
}
