/*
 * Supplies a ViewPager with pages from a fragment list passed in by the caller, and with optional
 * titles taken from the titles tab list.
 */
package com.galvono.core;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter {
    public List<BaseFragment> fragments;
    /**
     * Null until assigned from outside, and while null getPageTitle falls back to the superclass;
     * once set it needs an entry for every page position, or get throws.
     */
    public ArrayList<ITabEntity> titles;

    public PagerAdapter(@NonNull FragmentManager fm, List<BaseFragment> listFragment) {
        super(fm);
        this.fragments = listFragment;
    }

    @Override
    public int getCount() {
        // Reads the live list, so changing it and calling notifyDataSetChanged changes the page
        // count.
        return this.fragments.size();
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        return this.titles != null ? this.titles.get(position).getTitle() : super.getPageTitle(position);
    }

    /**
     * With the body empty, the superclass's detach step is skipped, so fragments of pages leaving
     * the kept range are not detached.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // On notifyDataSetChanged every item counts as changed, so the pager rebuilds its pages.
        return POSITION_NONE;
    }
}
