/*
 * Passes the given FragmentManager and fragments straight to FragmentViewPagerAdapter and adds no
 * behavior of its own.
 */
package com.belvirix.zzsh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.app.library.adapter.FragmentViewPagerAdapter;

public class DiscoverCameraFragmentViewPagerAdapter extends FragmentViewPagerAdapter {

    public DiscoverCameraFragmentViewPagerAdapter(FragmentManager fm, Fragment... fragments) {
        super(fm, fragments);
    }

}
