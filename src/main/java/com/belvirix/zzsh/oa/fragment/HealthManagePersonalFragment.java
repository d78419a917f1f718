/*
 * Builds the personal two-tab screen. findView styles the TabLayout with TabLayoutUtil.reflex.
 * setTabAdapter puts two fragments and their titles into a MyFragmentPagerAdapter, which is bound
 * to the ViewPager and the tabs. The titles are passed to the adapter's constructor, so the
 * fragment and title lists must stay the same length and order.
 */
package com.belvirix.zzsh.oa.fragment;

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

/**
 * 个人事项
 */

public class HealthManagePersonalFragment extends BaseFragment {


    private TabLayout mTabLayout;
    private ViewPager mViewPage;
    private List<Fragment> mFragments = new ArrayList<>();//存放Fragment
    private ArrayList<String> titleList = new ArrayList<>();//存放标题
    private MyFragmentPagerAdapter mPageAdapter;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_health_manage_personal, parent, false);
    }

    @Override
    protected void initialize() {

    }

    @Override
    protected void findView() {

        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        TabLayoutUtil.reflex(mTabLayout);
        mViewPage = (ViewPager) findViewById(R.id.view_page);

        setTabAdapter();

    }


    private void setTabAdapter() {


        titleList.add("今日申报");
        titleList.add("历史申报");


        mFragments.add(new HealthManagePersonalTodayFragment());
        mFragments.add(new HealthManagePersonalHistoryFragment());



        mPageAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments, titleList);
        mViewPage.setAdapter(mPageAdapter);

        // The limit of 3 is above the page count of two, so both fragments are kept once they have
        // been created.
        mViewPage.setOffscreenPageLimit(3);
        //将ViewPager和TabLayout关联在一起
        mTabLayout.setupWithViewPager(mViewPage);
        // Setting the adapter again after setupWithViewPager makes the TabLayout rebuild its tabs
        // from the adapter's titles. This works because the TabLayout listens for adapter changes
        // on the pager.
        mViewPage.setAdapter(mPageAdapter);


    }



    @Override
    public void onClick(View view) {
        view.getId();

    }
}
