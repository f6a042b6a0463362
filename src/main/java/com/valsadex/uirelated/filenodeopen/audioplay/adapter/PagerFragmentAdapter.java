/*
 * Supplies the music screen's pager with fragments in the order addTab was called; pages can only
 * be added.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐播放界面的页面: 按addTab的顺序排列
 */
public class PagerFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments = new ArrayList<>();

    public PagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addTab(Fragment fragment) {
        // Lets the pager pick up the new count. FragmentPagerAdapter keeps fragments it has
        // already created, so getItem is asked only for positions not yet built.
        mFragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
