/*
 * Runs a music search screen. Typing in the search field asks the presenter for suggestions, and
 * submitting the search hides the suggestion and history lists and shows the results layout. The
 * search text goes to the presenter and to both pager fragments, and music results return through
 * onMusicLoaded. That method appends or replaces rows depending on whether the refresh layout is
 * loading more or refreshing. The event bus is registered in initView and unregistered in
 * onDestroy, and its two subscribers update the playing row or reload data. Back presses close the
 * visible layers one at a time before leaving the screen.
 */
package com.galvono.dt.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.library.musicplay.greendao.HistoryEntity;
import com.library.musicplay.greendao.MusicEntity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.galvono.core.ToolbarHelper;
import com.galvono.core.StateEvent;
import com.galvono.core.EventBusHelper;
import com.galvono.core.ITabEntity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.galvono.core.SearchView;
import com.galvono.core.TabSelectListener;
import com.galvono.core.MusicAdapter;
import com.galvono.core.AdManager;
import com.galvono.core.PagerAdapter;
import com.galvono.core.HistoryAdapter;
import com.galvono.core.SearchBinding;
import com.galvono.core.BaseActivity;
import com.galvono.core.TabEntity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.galvono.core.BaseFragment;
import com.galvono.core.SearchPresenterImpl;
import com.galvono.core.SuggestionAdapter;
import com.galvono.core.RecyclerAdapter;
import com.galvono.core.AppContext;
import com.galvono.core.PlayEvent;
import com.galvono.dt.ui.dialog.EditPopup;
import com.galvono.dt.ui.dialog.PlayPopup;
import org.greenrobot.eventbus.Subscribe;
import com.galvono.core.MusicRefreshEvent;
import com.galvono.core.NowPlayingEvent;
import com.supermusic.free.music.player.online.offline.music.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the SearchView callbacks the presenter calls back into: showHistory, showSuggestions,
 * onMusicLoaded, openPlayer, showRandomAd and setAdVisible.
 */
public class SousuoActivity extends BaseActivity<SearchPresenterImpl> implements SearchView {

    /**
     * Index order matters: fragments and tabs are matched to the pager and tab layout by position,
     * so entry 0 of each is the first tab and entry 1 the second.
     */
    public List<BaseFragment> fragments = new ArrayList<>();
    public ArrayList<ITabEntity> tabs = new ArrayList<>();
    /**
     * videoFragment sits at index 0 and playlistFragment at index 1; doSearch forwards every
     * search text to both.
     */
    public YtSearchResultFragment videoFragment;
    public YtSearchResultFragment playlistFragment;
    /**
     * Read once in initView, where it picks the playlist fragment's mode.
     */
    public boolean ytSearchEnabled;
    public HistoryAdapter historyAdapter;
    public SuggestionAdapter suggestionAdapter;
    public MusicAdapter musicAdapter;
    public PlayPopup playPopup;
    public EditPopup editPopup;
    public String keyword;

    public SearchBinding binding;

    @Override
    public View createContentView() {
        // Assigned here, and every later method reaches its views through this binding.
        binding = SearchBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void bindPresenter() {
        activityComponent.inject(this);
    }

    @Override
    public void initView() {
        // Registered before the adapters below are created, so a subscriber can run while
        // musicAdapter is still null; refreshMusic(NowPlayingEvent) checks for that.
        EventBusHelper.getInstance().register(this);
        ToolbarHelper.setup(this, binding.titleBar);
        binding.historyList.setLayoutManager(new LinearLayoutManager(this));
        binding.suggestionList.setLayoutManager(new LinearLayoutManager(this));
        binding.musicList.setLayoutManager(new LinearLayoutManager(this));
        // All three adapters start with null data and are filled later by showHistory,
        // showSuggestions and onMusicLoaded.
        historyAdapter = new HistoryAdapter(R.layout.c5, null);
        suggestionAdapter = new SuggestionAdapter(R.layout.c_, null);
        musicAdapter = new MusicAdapter(R.layout.c7, null);
        binding.historyList.setAdapter(historyAdapter);
        binding.suggestionList.setAdapter(suggestionAdapter);
        binding.musicList.setAdapter(musicAdapter);

        ytSearchEnabled = AppContext.getInstance().isYtSearchEnabled();
        // A search tab style below 4 picks search_free for the first tab label; for example, 3
        // gives search_free and 4 or more gives search_free4.
        tabs.add(new TabEntity(getString(AppContext.getInstance().getConfig().getSearchTabStyle() < 4 ? R.string.search_free : R.string.search_free4)));
        tabs.add(new TabEntity(getString(R.string.search_youtube)));
        videoFragment = YtSearchResultFragment.newInstance(0);
        // Passes mode 1 when ytSearchEnabled is true and 3 otherwise.
        playlistFragment = YtSearchResultFragment.newInstance(ytSearchEnabled ? 1 : 3);
        fragments.add(videoFragment);
        fragments.add(playlistFragment);

        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setTabData(tabs);
        // The tab and the page are both set to position 1 here because the listeners that keep
        // them in step are attached only later, in setupListeners.
        binding.tabLayout.setCurrentTab(1);

        // With two pages and a limit of 2, neither fragment is destroyed while the other is shown.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setCurrentItem(1);

        setupListeners();
        // The history arrives asynchronously through showHistory.
        presenter.loadHistory();
    }

    public final void setupListeners() {
        binding.tabLayout.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab moves the pager, and onPageSelected below moves the tab back the
                // other way.
                binding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Comparing first skips a redundant setCurrentTab when the page change began from
                // a tab selection.
                if (binding.tabLayout.getCurrentTab() != position) {
                    binding.tabLayout.setCurrentTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Load-more repeats the search with the stored keyword, while pull-to-refresh reruns it
        // with whatever is currently in the input.
        binding.refreshLayout.setOnLoadMoreListener(event -> onLoadMore(event));
        binding.refreshLayout.setOnRefreshListener(event -> onRefresh(event));
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, including an empty string after clearing; results come back
                // through showSuggestions.
                presenter.loadSuggestions(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Returning true when a search starts consumes the keyboard's search action.
        binding.searchInput.setOnEditorActionListener((view, i, keyEvent) -> onEditorAction(view, i, keyEvent));
        // Losing focus hides the keyboard, and gaining focus reloads suggestions for the current
        // text.
        binding.searchInput.setOnFocusChangeListener((view, b) -> onSearchFocus(view, b));
        historyAdapter.setOnItemClickListener((adapter, view, i) -> onHistoryClick(adapter, view, i));
        // A child view click on a history row deletes that entry.
        historyAdapter.setOnItemChildClickListener((adapter, view, i) -> onHistoryDelete(adapter, view, i));
        suggestionAdapter.setOnItemClickListener((adapter, view, i) -> onSuggestionClick(adapter, view, i));

        musicAdapter.setOnItemClickListener((adapter, view, i) -> onItemClick(adapter, view, i));
        // A child view click on a music row opens the edit popup for that song.
        musicAdapter.setOnItemChildClickListener((adapter, view, i) -> showEditPopup(adapter, view, i));
        binding.searchButton.setOnClickListener(view -> onSearchClick(view));
        binding.backButton.setOnClickListener(view -> onBackClick(view));
    }

    @Override
    public void setAdVisible(boolean visible) {
        if (binding.adView != null) {
            // INVISIBLE rather than GONE keeps the ad's layout space when it is hidden.
            binding.adView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        if (visible) {
            binding.adView.loadAd();
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Each back press closes one layer. With suggestions and results both visible, the first
        // press hides the suggestions, the second returns to history, and the third leaves the
        // screen.
        if (binding.suggestionList.getVisibility() == View.VISIBLE) {
            binding.suggestionList.setVisibility(View.INVISIBLE);
        } else if (binding.resultLayout.getVisibility() == View.VISIBLE) {
            binding.resultLayout.setVisibility(View.INVISIBLE);
            binding.historyHeader.setVisibility(View.VISIBLE);
            binding.historyList.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here ends event delivery to the two subscribers before the activity is
        // torn down.
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showHistory(List<HistoryEntity> historyEntityList) {
        // Replaces the whole list rather than appending.
        historyAdapter.setData(historyEntityList);
    }

    @Override
    public void refreshData() {
        // Also reached from the MusicRefreshEvent subscriber.
        presenter.refresh();
    }

    @Override
    public void onPlayEvent(PlayEvent event) {

    }

    @Override
    public void onStateEvent(StateEvent event) {

    }

    @Override
    public void onMusicLoaded(List<MusicEntity> musicEntityList) {
        // Load-more stays enabled only while a keyword is stored; onLoadMore also checks this.
        binding.refreshLayout.setEnableLoadMore(!TextUtils.isEmpty(keyword));
        // In the Loading state the new page is appended; otherwise the list is replaced.
        if (binding.refreshLayout.getState() == RefreshState.Loading) {
            binding.refreshLayout.finishLoadMore(true);
            musicAdapter.addData(musicEntityList);
        } else {
            if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                binding.refreshLayout.finishRefresh(true);
                // Clears any no-more-data flag left by an earlier load-more, so paging works again
                // after a refresh.
                binding.refreshLayout.setNoMoreData(false);
            }
            musicAdapter.setData(musicEntityList);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Exceptions are swallowed so that hiding the keyboard cannot interrupt onStop.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(binding.getRoot(), InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(binding.searchInput.getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    @Override
    public void openPlayer() {
        startActivity(new Intent(this, BofangActivity.class));
    }

    @Override
    public void showSuggestions(List<String> keywords) {
        suggestionAdapter.setData(keywords);
        // An empty list hides the suggestion panel instead of showing an empty one.
        if (keywords.size() > 0) {
            binding.suggestionList.setVisibility(View.VISIBLE);
        } else {
            binding.suggestionList.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showRandomAd() {
        // Ad type 1 always loads the main ad view. Type 2 picks one of the two views, because
        // (int) (Math.random() * 2) is 0 or 1 with about equal odds. Any other type loads nothing.
        if (AppContext.getInstance().getConfig().getAdType() == 1) {
            binding.adView.loadAd();
        } else if (AppContext.getInstance().getConfig().getAdType() == 2) {
            if ((int) (Math.random() * 2) == 0) {
                binding.adView.loadAd();
            } else {
                binding.secondAdView.loadAd();
            }
        }
    }

    /**
     * The field keyword keeps the searched text: the user-facing search paths pass the text,
     * load-more passes null and the kept keyword. onMusicLoaded turns load-more on only while
     * keyword is non-empty, and onLoadMore repeats the search only then.
     */
    public final void doSearch(String text, String keyword) {
        this.keyword = text != null ? text : keyword;
        // Clearing focus triggers onSearchFocus with hasFocus false, which hides the keyboard.
        binding.searchInput.clearFocus();
        binding.suggestionList.setVisibility(View.INVISIBLE);
        binding.historyHeader.setVisibility(View.INVISIBLE);
        binding.historyList.setVisibility(View.INVISIBLE);
        binding.resultLayout.setVisibility(View.VISIBLE);
        // Music results come back through onMusicLoaded, whose branch depends on the refresh
        // layout's state at that moment.
        presenter.search(text);
        // History is reloaded on each search; the list is hidden now and shown again when back
        // leaves the results.
        presenter.loadHistory();
        videoFragment.search(text);
        playlistFragment.search(text);
    }

    /**
     * Returning false for other actions or for null text leaves the action to the default keyboard
     * handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (binding.searchInput.getText() == null) return false;
            String text = binding.searchInput.getText().toString();
            // Empty text shows a toast and does not search, and the same rule applies to the
            // button, refresh, history and suggestion paths.
            if (TextUtils.isEmpty(text)) {
                showToast(getString(R.string.empty_search));
                return false;
            }
            doSearch(text, null);
            return true;
        }
        return false;
    }

    private void onSearchFocus(View v, boolean hasFocus) {
        if (!hasFocus) {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(binding.getRoot(), InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            } catch (Exception e) {

            }
        } else {
            if (presenter != null) {
                if (binding.searchInput.getText() != null) {
                    presenter.loadSuggestions(binding.searchInput.getText().toString());
                }
            }
        }
    }

    private void onSearchClick(View v) {
        if (binding.searchInput.getText() == null) return;
        String text = binding.searchInput.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToast(getString(R.string.empty_search));
            return;
        }
        doSearch(text, null);
    }

    private void onRefresh(RefreshLayout event) {
        if (binding.searchInput.getText() == null) return;
        String text = binding.searchInput.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToast(getString(R.string.empty_search));
            // Ends the refresh here so the indicator does not stay active when there is nothing to
            // search.
            binding.refreshLayout.finishRefresh();
            return;
        }
        doSearch(text, null);
    }

    private void onLoadMore(RefreshLayout event) {
        // With no keyword there is nothing to page through, so load-more is ended with no more
        // data and disabled.
        if (TextUtils.isEmpty(keyword)) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData();
            binding.refreshLayout.setEnableLoadMore(false);
        } else {
            doSearch(null, keyword);
        }
    }

    private void onHistoryDelete(RecyclerAdapter adapter, View v, int position) {
        // The item is read before removeAt, because after removal the position would refer to the
        // next row. Removing it locally avoids reloading the list.
        presenter.deleteHistory(historyAdapter.getItem(position));
        historyAdapter.removeAt(position);
    }

    private void onHistoryClick(RecyclerAdapter adapter, View v, int position) {
        // setText fires the TextWatcher, so a suggestion load is also requested before the search
        // runs.
        binding.searchInput.setText(historyAdapter.getItem(position).getData());
        final String text = binding.searchInput.getText().toString();

        if (TextUtils.isEmpty(text)) {
            showToast(getString(R.string.empty_search));
            return;
        }

        doSearch(text, null);
    }

    private void onSuggestionClick(RecyclerAdapter adapter, View v, int position) {
        binding.searchInput.setText(suggestionAdapter.getItem(position));
        final String text = binding.searchInput.getText().toString();

        if (TextUtils.isEmpty(text)) {
            showToast(getString(R.string.empty_search));
            return;
        }

        doSearch(text, null);
    }

    private void onItemClick(RecyclerAdapter adapter, View v, int position) {
        // The play_dialog flag decides whether the user first chooses in a popup or the song plays
        // at once.
        if (AdManager.isEnabled("play_dialog")) {
            if (playPopup == null) {
                // Created once and reused; the listener is reset on every click so it captures the
                // current position.
                playPopup = new PlayPopup(this);
            }
            playPopup.setListener(playNow -> openSongList(position, playNow));
            playPopup.show();
        } else {
            playMusic(musicAdapter.getItem(position), true);
        }
    }

    private void openSongList(int position, boolean playNow) {
        // playNow true plays the song; false opens SonglistActivity with INTENT_KEY set to 1 and
        // the song entity as INTENT_KEY2.
        if (playNow) {
            playMusic(musicAdapter.getItem(position), true);
        } else {
            safedkStartActivity(this, new Intent(this, SonglistActivity.class)
                    .putExtra("INTENT_KEY", 1)
                    .putExtra("INTENT_KEY2", musicAdapter.getItem(position)));
        }
    }

    private void showEditPopup(RecyclerAdapter adapter, View v, int position) {
        if (editPopup == null) {
            editPopup = new EditPopup(this);
        }
        // The delete listener does nothing, so a delete from this popup does not change the result
        // list.
        editPopup.setOnDeleteListener(() -> {});
        editPopup.show(musicAdapter.getItem(position), 0, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(NowPlayingEvent event) {
        // The null check covers events delivered between registration and adapter creation in
        // initView.
        if (musicAdapter != null)
            musicAdapter.setPlayingSong(event.getId(), event.isPlaying());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(MusicRefreshEvent event) {
        // The reload result arrives through the presenter's callbacks, such as onMusicLoaded.
        refreshData();
    }

    // Starts the activity through SafeDK's ad-click detection.
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        activity.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Every touch is reported first, and then normal dispatch runs with its result returned
        // unchanged.
        DetectTouchUtils.activityOnTouch("butterknife", me);
        return super.dispatchTouchEvent(me);
    }
}
