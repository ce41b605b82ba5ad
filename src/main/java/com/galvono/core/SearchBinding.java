/*
 * View binding for layout search. It resolves every child once in the constructor with
 * findViewById on the root LinearLayout, and getRoot hands back that root. inflate builds the tree
 * with no parent and then wraps it. Nothing here checks for absent ids, so a view missing from the
 * layout leaves its field null.
 */
package com.galvono.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.galvono.dt.ad.BannerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.supermusic.free.music.player.online.offline.music.R;

/**
 * Holds the views of layout search: the search bar, the history, the suggestions over it, and
 * the results (the refreshable song list and the tabbed pages).
 */
public final class SearchBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View titleBar;
    public final View backButton;
    public final EditText searchInput;
    public final View searchButton;
    public final View historyHeader;
    public final RecyclerView historyList;
    public final RecyclerView suggestionList;
    public final View resultLayout;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView musicList;
    public final TabBar tabLayout;
    public final ViewPager viewPager;
    public final BannerView adView;
    public final BannerView secondAdView;

    /**
     * Lookups search only below rootView, so each id must sit inside layout search. One that is
     * absent gives null, and one of another view type throws ClassCastException at its assignment.
     */
    public SearchBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.search_title_bar);
        backButton = rootView.findViewById(R.id.search_back);
        searchInput = rootView.findViewById(R.id.search_input);
        searchButton = rootView.findViewById(R.id.search_button);
        historyHeader = rootView.findViewById(R.id.search_history_header);
        historyList = rootView.findViewById(R.id.search_history);
        suggestionList = rootView.findViewById(R.id.search_suggestions);
        resultLayout = rootView.findViewById(R.id.search_results);
        refreshLayout = rootView.findViewById(R.id.search_refresh);
        musicList = rootView.findViewById(R.id.search_music);
        tabLayout = rootView.findViewById(R.id.search_tabs);
        viewPager = rootView.findViewById(R.id.search_pager);
        adView = rootView.findViewById(R.id.search_ad);
        secondAdView = rootView.findViewById(R.id.search_ad2);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's XML layout params have no parent to build LayoutParams
        // from. The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new SearchBinding((LinearLayout) inflater.inflate(R.layout.search, null, false));
    }
}
