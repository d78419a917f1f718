/*
 * Serves one ViewPager page per fragment, in argument order, and a null array gives zero pages.
 * getItem indexes the array directly, so position must be below getCount.
 */
package com.app.library.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * ViewPager适配器：按参数顺序的Fragment为各页
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] mFragments;

    public FragmentViewPagerAdapter(FragmentManager fm, Fragment... fragments) {
        super(fm);
        this.mFragments = fragments == null ? new Fragment[0] : fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
