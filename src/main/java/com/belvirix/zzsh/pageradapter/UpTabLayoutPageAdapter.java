/*
 * Pager adapter that gives each TabLayout tab a custom title view and keeps those TextViews, so
 * titles can change later without rebuilding the tabs. setTabLayoutAndTitles must run after the
 * tabs exist; it inflates the views and fills mTabTextView in tab order, and the two title setters
 * index into that list. The titles list is shared with the caller, not copied.
 */
package com.belvirix.zzsh.pageradapter;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.belvirix.zzsh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 为 TabLayout 的每个标签设置自定义标题视图(tablayout_title)的 FragmentPagerAdapter
 */
public class UpTabLayoutPageAdapter extends FragmentPagerAdapter {

    private TabLayout tabLayout;
    private List<Fragment> fragments;
    /**
     * Starts empty so that getPageTitle works before any titles are set.
     */
    private List<String> titles = new ArrayList<>();
    private List<TextView> mTabTextView = new ArrayList<>();

    public UpTabLayoutPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * The tabs must already exist in tabLayout (setupWithViewPager first).
     */
    public void setTabLayoutAndTitles(TabLayout tabLayout, List<String> titles) {
        this.tabLayout = tabLayout;
        this.titles = titles;
        setTabLayout();
    }

    private void setTabLayout() {
        // Cleared so that a second call replaces the views instead of appending a second set.
        mTabTextView.clear();
        for (int i = 0; i < getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            tab.setCustomView(R.layout.tablayout_title);
            View customView = tab.getCustomView();
            if (customView == null) {
                continue;
            }
            // Marks the current tab so that its custom view starts in the selected state.
            if (i == tabLayout.getSelectedTabPosition()) {
                customView.findViewById(R.id.main_tab_item).setSelected(true);
            }
            // Tags the tab's container view with its index.
            if (customView.getParent() != null) {
                ((View) customView.getParent()).setTag(i);
            }
            TextView textView = (TextView) customView.findViewById(R.id.main_tab_title);
            // Tabs beyond the end of the title list get empty text.
            textView.setText(i < titles.size() ? titles.get(i) : "");
            mTabTextView.add(textView);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }

    public void setTabLayoutPositionTitle(int position, String value) {
        // Writes into the shared titles list; position must be below its size, or set throws. A
        // null value becomes empty text.
        titles.set(position, value == null ? "" : value);
        if (position < mTabTextView.size()) {
            mTabTextView.get(position).setText(titles.get(position));
        }
    }

    public void setAllTabLayoutTitle(List<String> titles) {
        this.titles = titles;
        // Updates only as many views as both lists cover; for example, 4 views and 3 titles change
        // only the first 3.
        for (int i = 0; i < mTabTextView.size() && i < titles.size(); i++) {
            mTabTextView.get(i).setText(titles.get(i));
        }
    }
}
