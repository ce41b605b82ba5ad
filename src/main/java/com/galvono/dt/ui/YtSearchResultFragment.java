/*
 * Shows the backend's YouTube search results for a keyword in a list. The tab's type comes from
 * the fragment arguments, and the API comes from the activity's component. search stores a
 * keyword, and reloadData sends it with the type. The response replaces the list on the main
 * thread, and the request is bound to the fragment's destruction.
 */
package com.galvono.dt.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.galvono.core.ActivityPresenter;
import com.galvono.core.ApiResponse;
import com.galvono.core.ApiService;
import com.galvono.core.BaseActivity;
import com.galvono.core.BaseFragment;
import com.galvono.core.MusicAdapter;
import com.galvono.dt.ui.dialog.EditPopup;
import com.library.musicplay.greendao.MusicEntity;
import com.supermusic.free.music.player.online.offline.music.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * A result tab of the search screen: the backend's YouTube search for the keyword, of this tab's
 * type (0 videos, 1 videos and channels, 3 YouTube search off). A tapped song plays; its More opens
 * the row menu.
 */
public class YtSearchResultFragment extends BaseFragment<ActivityPresenter> {
    public int type;
    public String keyword;
    public ApiService api;
    public MusicAdapter adapter;

    /**
     * The type goes into the arguments, so it survives recreation of the fragment; initView reads
     * it back.
     */
    public static YtSearchResultFragment newInstance(int type) {
        YtSearchResultFragment fragment = new YtSearchResultFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return new RecyclerView(inflater.getContext());
    }

    @Override
    public void injectComponent() {
        // The API is taken from the host activity's component, so the host must be a BaseActivity.
        api = ((BaseActivity<?>) requireActivity()).activityComponent.appComponent.getRequestHelper().getApi();
    }

    @Override
    public void initView(View view) {
        type = requireArguments().getInt("type");
        // The adapter starts with no data until the first response arrives.
        adapter = new MusicAdapter(R.layout.c7, null);
        adapter.setOnItemClickListener((a, v, position) ->
                ((BaseActivity<?>) requireActivity()).playMusic(adapter.getItem(position), true));
        // A child tap opens the menu with variant 0 and no playlist, so the menu has no delete
        // entry for search results.
        adapter.setOnItemChildClickListener((a, v, position) ->
                new EditPopup(requireActivity()).show(adapter.getItem(position), 0, null));
        RecyclerView list = (RecyclerView) view;
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }

    /**
     * Searches the keyword; null (the next page) keeps these results, which come whole.
     */
    public void search(String keyword) {
        // A null keyword does nothing, which keeps the current query and results.
        if (keyword != null) {
            this.keyword = keyword;
            reloadData();
        }
    }

    @Override
    public void reloadData() {
        // A search made before initView only stores the keyword; a later reloadData call sends it
        // once the adapter exists.
        if (keyword == null || adapter == null) {
            return;
        }
        // The body is a JSON string such as {"q":"some words","type":1}.
        JsonObject ms = new JsonObject();
        ms.addProperty("q", keyword);
        ms.addProperty("type", type);
        // The request runs on the IO scheduler and is delivered on the main thread; each response
        // replaces the whole list, and an error shows its message as a toast.
        api.searchYoutube(ms.toString())
                .map(ApiResponse::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<MusicEntity>>bindUntilDestroy())
                .subscribe(songs -> adapter.setData(songs), error -> showToast(error.getMessage()));
    }
}
