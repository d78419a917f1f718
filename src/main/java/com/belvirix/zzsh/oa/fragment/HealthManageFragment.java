/*
 * Builds a two-tab screen. findView styles the TabLayout through TabLayoutUtil.reflex.
 * setTabAdapter then fills parallel title and fragment lists, sets an UpTabLayoutPageAdapter on
 * the ViewPager and ties the tabs to the pager. Titles and fragments are matched by index, so both
 * lists must grow together and in the same order.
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
import com.belvirix.zzsh.pageradapter.UpTabLayoutPageAdapter;
import com.belvirix.zzsh.utils.TabLayoutUtil;

import java.util.ArrayList;
import java.util.List;

public class HealthManageFragment extends BaseFragment {

    private TabLayout mTabLayout;
    private ViewPager mViewPage;
    private List<Fragment> mFragments = new ArrayList<>();//存放Fragment
    private ArrayList<String> titleList = new ArrayList<>();//存放标题
    private UpTabLayoutPageAdapter mPageAdapter;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_health_manage, parent, false);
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


    /**
     * Appends to the field lists, so it expects to run only once per fragment instance, as it does
     * from findView.
     */
    private void setTabAdapter() {


        titleList.add("今日申报");
        titleList.add("历史申报");


        mFragments.add(new HealthManageTodayFragment());
        mFragments.add(new HealthManageHistoryFragment());


        mPageAdapter = new UpTabLayoutPageAdapter(getChildFragmentManager(), mFragments);
        mViewPage.setAdapter(mPageAdapter);

        // A limit of 2 covers both pages, so both tab fragments stay alive when the user switches
        // tabs.
        mViewPage.setOffscreenPageLimit(2);
        //将ViewPager和TabLayout关联在一起
        mTabLayout.setupWithViewPager(mViewPage);
        // Order matters here: setupWithViewPager first creates the tabs from the adapter, and only
        // then are the TabLayout and titles handed to the adapter.
        mPageAdapter.setTabLayoutAndTitles(mTabLayout,titleList);


    }






    @Override
    public void onClick(View view) {
        view.getId();

    }
}
