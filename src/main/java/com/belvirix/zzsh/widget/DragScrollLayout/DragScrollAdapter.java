/*
 * Serves a fixed list of fragments as pages, with a separate title list that can be swapped to
 * refresh the tab captions.
 */
package com.belvirix.zzsh.widget.DragScrollLayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 任务页的 Fragment 适配器: the tab titles can change (counts) through setTitleList
 */
public class DragScrollAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;
    private List<String> mTitles;

    public DragScrollAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    /**
     * notifyDataSetChanged makes the pager and its tabs read the new titles.
     */
    public void setTitleList(List<String> titles) {
        mTitles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives no pages. getItem expects a position below this count.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position without a title gets an empty caption, e.g. 3 titles for 4 pages at position
        // 3.
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : "";
    }
}
