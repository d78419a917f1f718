/*
 * Hosts two swipeable tabs, moments and circle, in a ViewPager linked to a TabLayout, plus a news
 * button that opens the moments-news screen. findView must run before initialize, because
 * initialize uses the pager and tab views it looks up. initialize fills the page list and the
 * title list in the same order, so each title labels the page at its index.
 */
package com.belvirix.zzsh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.CommunicationMomentsNewsActivity;
import com.belvirix.zzsh.pageradapter.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态页(主页面 view 5): friends' moments and the circle, one tab each; "消息" opens the replies
 * and likes on my moments.
 */
public class CommunicationTabFragment extends BaseFragment {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();
    private MyFragmentPagerAdapter mPageAdapter;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_communication_tab, container, false);
    }

    @Override
    protected void findView() {
        mTabLayout = (TabLayout) findViewById(R.id.communication_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.communication_tab_viewpager);
        findViewById(R.id.communication_tab_news_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.communication_tab_news_tv) {
            startActivity(new Intent(getActivity(), CommunicationMomentsNewsActivity.class));
        }
    }

    @Override
    protected void initialize() {
        // Keeps the pages from being built twice. If initialize runs again on this instance, the
        // existing adapter and its child fragments are kept.
        if (mPageAdapter != null) {
            return;
        }
        mFragments.clear();
        titleList.clear();
        mFragments.add(new CommunicationMomentsFragment());
        titleList.add("朋友圈");
        mFragments.add(new CircleFragment());
        titleList.add("圈子");
        mPageAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments, titleList);
        mViewPager.setAdapter(mPageAdapter);
        // The offscreen limit equals the page count, which is 2 here. Switching tabs therefore
        // keeps the other page alive instead of destroying and recreating it.
        mViewPager.setOffscreenPageLimit(mPageAdapter.getCount());
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
