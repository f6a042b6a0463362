/*
 * Serves fragments by position from a list the caller builds. The list is kept by reference, and
 * its size is the page count.
 */
package com.valsadex.uirelated.maincontrolpage.homepage.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the home tabs and of the transfer tabs. The tabs reload in setUserVisibleHint, so the
 * adapter keeps the behaviour that calls it.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for an item only when no fragment for that position is
        // attached yet, so the stored instance is what the pager shows.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
