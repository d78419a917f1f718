/*
 * Shows one department's calendar detail as four pager pages: month, quarter, half year and year,
 * each a CalendarDepartmentDetailFragment. The department id and name arrive as intent extras
 * under IntentConfig.ID and IntentConfig.TITLE. The name becomes the screen title, and both values
 * are passed into every fragment. findView reads these extras before calling initViewPage, because
 * the fragments are constructed with them. Only the back button has a click action.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.fragment.CalendarDepartmentDetailFragment;
import com.belvirix.zzsh.pageradapter.UpTabLayoutPageAdapter;
import com.belvirix.zzsh.utils.IntentConfig;

import java.util.ArrayList;
import java.util.List;

/**部门行事历详情*/
public class CalendarDepartmentDetailActivity extends BaseFragmentActivity {
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private UpTabLayoutPageAdapter mPageAdapter;
    private ImageButton leftImgb;
    private TextView titleTv;
    /**
     * getStringExtra returns null when the extra is absent, so in that case these empty-string
     * defaults are replaced by null.
     */
    private String departmentId="",departmentName="";

    /**
     * Filled in step by step in initViewPage, so the fragment at index i is labelled by mTitles at
     * index i.
     */
    private List<Fragment>mFragments=new ArrayList<Fragment>();
    private List<String> mTitles=new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_calendar_department_detail);
    }

    @Override
    protected void findView() {
        leftImgb=(ImageButton) this.findViewById(R.id.leftImgBtn);
        titleTv=(TextView)this.findViewById(R.id.titleTv);
        departmentId=getIntent().getStringExtra(IntentConfig.ID);
        departmentName=getIntent().getStringExtra(IntentConfig.TITLE);
        titleTv.setText(departmentName);
        mTabLayout=(TabLayout)findViewById(R.id.tablayout);
        mViewPager=(ViewPager)findViewById(R.id.viewpager_content);
        initViewPage();
        setViewsOnClick(this,leftImgb);
    }

    @Override
    protected void initialize() {

    }

    /*初始化ViewPage*/
    private void initViewPage() {
        for(int i=0;i<4;i++){
            // i+2 yields period codes 2 to 5 (month, quarter, half year, year), the same codes
            // that CalendatDepartmentCountActivity maps to its titles.
            CalendarDepartmentDetailFragment fragment=new CalendarDepartmentDetailFragment(i+2,departmentId,departmentName);
            mFragments.add(fragment);
            switch (i){
                case 0:
                    mTitles.add("月");
                    break;
                case 1:
                    mTitles.add("季");
                    break;
                case 2:
                    mTitles.add("半年");
                    break;
                case 3:
                    mTitles.add("年");
                    break;
            }
        }
        mPageAdapter=new UpTabLayoutPageAdapter(getSupportFragmentManager(),mFragments);
        mViewPager.setAdapter(mPageAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // An off-screen limit equal to the page count, here 4, keeps all four fragments created
        // while paging.
        mViewPager.setOffscreenPageLimit(mPageAdapter.getCount());
        mPageAdapter.setTabLayoutAndTitles(mTabLayout,mTitles);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.leftImgBtn:
                finish();
                break;

        }
    }

}
