/*
 * Pages through a fixed list of prebuilt views in a ViewPager. instantiateItem adds the view at
 * that position to the container and returns the view itself as the page key. isViewFromObject
 * matches by identity, and destroyItem removes the view again.
 */
package com.belvirix.zzsh.oa.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of expression grids.
 */
public class ExpressionPagerAdapter extends PagerAdapter {
    /**
     * Supplied by the caller; getCount follows this list's size.
     */
    private final List<View> views;

    public ExpressionPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = views.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
