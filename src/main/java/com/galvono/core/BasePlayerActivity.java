package com.galvono.core;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galvono.dt.ui.ShezhiActivity;
import com.galvono.dt.ui.SousuoActivity;
import com.supermusic.free.music.player.online.offline.music.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the pages of the user's lists over the player bar, and the entries to search
 * and settings.
 */
public class BasePlayerActivity extends BaseActivity<ActivityPresenter> {
    public final List<BaseFragment> pages = new ArrayList<>();
    public ViewPager viewPager;

    @Override
    public View createContentView() {
        return getLayoutInflater().inflate(R.layout.main, null);
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.view_pager);
        // The user's lists: downloaded, recently played, local, downloading, then the playlists.
        for (int pageType = 1; pageType <= 4; pageType++) {
            pages.add(MusicListFragment.newInstance(pageType));
        }
        pages.add(PlaylistFragment.newInstance(0));
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), pages));
        findViewById(R.id.search_entry).setOnClickListener(v -> startActivity(new Intent(this, SousuoActivity.class)));
        findViewById(R.id.settings_entry).setOnClickListener(v -> startActivity(new Intent(this, ShezhiActivity.class)));
    }
}
