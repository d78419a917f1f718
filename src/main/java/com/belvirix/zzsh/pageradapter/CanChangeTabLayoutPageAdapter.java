/*
 * Pager adapter over a fragment list that is held by reference, not copied. Returning
 * POSITION_NONE from getItemPosition makes notifyDataSetChanged drop and recreate every page, so
 * edits made to the caller's list show up.
 */
package com.belvirix.zzsh.pageradapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 页面可变的适配器: after the fragment list changes, notifyDataSetChanged rebuilds every page.
 */
public class CanChangeTabLayoutPageAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments;

    public CanChangeTabLayoutPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Each refresh rebuilds all current pages, including ones whose fragment did not change.
        return POSITION_NONE;
    }
}
