/*
 * Hosts four service tabs in a ViewPager linked to a TabLayout, with each page a
 * ServiceCompanyFragment created with a category from 1 to 4. findView looks up the views and
 * passes the tab layout to TabLayoutUtil, and initialize then builds the page list and the adapter
 * and binds the tabs to the pager.
 */
package com.belvirix.zzsh.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.pageradapter.MyFragmentPagerAdapter;
import com.belvirix.zzsh.utils.TabLayoutUtil;

import java.util.ArrayList;
import java.util.List;

public class ChargeServiceFragment extends BaseFragment {
    private TabLayout mTabLayout;
    private ViewPager mViewPage;
    private MyFragmentPagerAdapter mPageAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>(); //页卡标题集合

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String result) {
        return inflater.inflate(R.layout.fragment_charge_service, container, false);
    }

    @Override
    protected void findView() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_title);
        TabLayoutUtil.reflex(mTabLayout);
        mViewPage = (ViewPager) findViewById(R.id.viewpage);
    }

    @Override
    protected void initialize() {

        setTabAdapter();
    }


    private void setTabAdapter() {
        initDate();
        // The child fragment manager makes the pages children of this fragment rather than of the
        // activity.
        mPageAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments, titleList);
        mViewPage.setAdapter(mPageAdapter);
        // A limit of 4 with only four pages keeps every page alive while swiping, so no page is
        // rebuilt.
        mViewPage.setOffscreenPageLimit(4);
        mTabLayout.setupWithViewPager(mViewPage);

    }

    private void initDate() {
        // The lists are filled only while empty, so a repeat call on the same instance reuses the
        // pages and titles instead of doubling them.
        if (mFragments.size() == 0) {

            titleList.add("法律服务");
            titleList.add("金融服务");
            titleList.add("知识产权");
            titleList.add("会计服务");

            // The two lists line up by index: category 1 goes with the first title, through
            // category 4 with the fourth.
            mFragments.add(new ServiceCompanyFragment(1));
            mFragments.add(new ServiceCompanyFragment(2));
            mFragments.add(new ServiceCompanyFragment(3));
            mFragments.add(new ServiceCompanyFragment(4));

        }
    }

    @Override
    public void onClick(View v) {

    }
}
