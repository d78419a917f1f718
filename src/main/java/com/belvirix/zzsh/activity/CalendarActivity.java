/*
 * Shows a two-page pager of CalendarFragment instances, the department calendar (type 1) and the
 * personal calendar (type 2), under a TabLayout whose titles come from titleList. findView looks
 * up the views, builds the pager through initTabFragment and wires clicks. It then calls onClick
 * on calendarTv so the first text view starts out selected. The stored confidential level decides
 * which page opens and whether the tabs are shown at all. The two text views only toggle their
 * selected state and do not change the pager page.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.fragment.CalendarFragment;
import com.belvirix.zzsh.pageradapter.UpTabLayoutPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**日程安排*/
public class CalendarActivity extends BaseFragmentActivity {
    private TextView calendarTv,myCalendarTv;
    private ViewPager mViewPage;
    private TabLayout mTabLayout;
    private UpTabLayoutPageAdapter mPageAdapter;

    /**
     * Titles and fragments are kept as parallel lists, so index i of titleList labels index i of
     * mFragments.
     */
    private List<String>titleList=new ArrayList<String>();
    private List<Fragment>mFragments=new ArrayList<Fragment>();
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_calendar);
    }

    @Override
    protected void findView() {
        mViewPage=(ViewPager)findViewById(R.id.viewpager_content);
        mTabLayout=(TabLayout)findViewById(R.id.tablayout);
        calendarTv=(TextView)findViewById(R.id.calendarTv);
        myCalendarTv=(TextView)findViewById(R.id.myCalendarTv);

        initTabFragment();
        setViewsOnClick(this,calendarTv,myCalendarTv,findViewById(R.id.leftImgBtn));
        // Simulates a click so the department text view is selected when the screen first appears.
        onClick(calendarTv);
    }

    @Override
    protected void initialize() {

    }

    /*初始化tab和Fragment对象*/
    private void initTabFragment() {
        titleList.add("部门行事历");
        titleList.add("个人行事历");
        mFragments.add(new CalendarFragment(1));
        mFragments.add(new CalendarFragment(2));
        mPageAdapter=new UpTabLayoutPageAdapter(getSupportFragmentManager(),mFragments);
        mViewPage.setAdapter(mPageAdapter);
        mTabLayout.setupWithViewPager(mViewPage);
        // Using the page count as the off-screen limit keeps both fragments alive while switching
        // pages, so neither is destroyed and rebuilt.
        mViewPage.setOffscreenPageLimit(mPageAdapter.getCount());
        mPageAdapter.setTabLayoutAndTitles(mTabLayout,titleList);
        // The default of 0 means an unset level takes the first branch. Levels up to 2 open the
        // department page; higher levels open the personal page and hide the tab bar.
        if(((Integer)SPUtils.get(this, "confidential_level", 0))<=2){
            mViewPage.setCurrentItem(0);
        }else {
            mViewPage.setCurrentItem(1);
            mTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The back button closes the activity; either text view sets both selected flags, so exactly
     * one stays selected after a click.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.leftImgBtn:
                finish();
                break;
            case R.id.calendarTv:
                calendarTv.setSelected(true);
                myCalendarTv.setSelected(false);
                break;
            case R.id.myCalendarTv:
                calendarTv.setSelected(false);
                myCalendarTv.setSelected(true);
                break;
        }
    }

}
