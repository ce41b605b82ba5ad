package com.galvono.core;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.HistoryEntity;
import com.library.musicplay.greendao.HistoryEntityDao;
import com.library.musicplay.greendao.MusicEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen's work: songs from the backend a page at a time, suggestions for the typed
 * text, and the search history in the database.
 */
public class SearchPresenterImpl extends ActivityPresenter<SearchView> {
    public final RequestHelper http;
    public final DaoSession daoSession;
    public String keyword;
    public int page;
    public Disposable suggestionCall;

    public SearchPresenterImpl(RequestHelper http, DaoSession daoSession) {
        this.http = http;
        this.daoSession = daoSession;
    }

    /**
     * A text starts a new search from the first page and is stored in the history; null loads the
     * next page of the current search. Suggestions still on the way are dropped.
     */
    public void search(String text) {
        if (text != null) {
            keyword = text;
            page = 1;
            saveHistory(text);
        } else {
            page++;
        }
        if (suggestionCall != null) {
            suggestionCall.dispose();
        }
        load();
    }

    /**
     * Loads the current search again from its first page.
     */
    public void refresh() {
        if (keyword != null) {
            page = 1;
            load();
        }
    }

    private void load() {
        JsonObject ms = new JsonObject();
        ms.addProperty("q", keyword);
        ms.addProperty("page", page);
        http.getApi().searchSongs(ms.toString())
                .map(ApiResponse::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<List<MusicEntity>>bindUntilDestroy())
                .subscribe(songs -> view.onMusicLoaded(songs), error -> {
                    view.showToast(error.getMessage());
                    view.onMusicLoaded(new ArrayList<>());
                });
    }

    /**
     * Asks the backend for search words holding the text; an empty text has none.
     */
    public void loadSuggestions(String text) {
        if (suggestionCall != null) {
            suggestionCall.dispose();
        }
        if (TextUtils.isEmpty(text)) {
            view.showSuggestions(new ArrayList<>());
            return;
        }
        JsonObject ms = new JsonObject();
        ms.addProperty("q", text);
        suggestionCall = http.getApi().getSuggestions(ms.toString())
                .map(ApiResponse::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<List<String>>bindUntilDestroy())
                .subscribe(words -> view.showSuggestions(words), error -> AppLog.d("suggestions failed: " + error));
    }

    /**
     * Stores a searched text as the newest entry, once.
     */
    public void saveHistory(String text) {
        HistoryEntityDao dao = daoSession.getHistoryEntityDao();
        dao.queryBuilder().where(HistoryEntityDao.Properties.Data.eq(text)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        HistoryEntity entity = new HistoryEntity();
        entity.setData(text);
        dao.insert(entity);
    }

    public void loadHistory() {
        view.showHistory(daoSession.getHistoryEntityDao().queryBuilder()
                .orderDesc(HistoryEntityDao.Properties._id).list());
    }

    public void deleteHistory(HistoryEntity entity) {
        daoSession.getHistoryEntityDao().delete(entity);
    }
}
