/*
 * Shows staff split into two lists, received as the serialized extras "list1" and "list2", on a
 * two-page ViewPager whose pages are OASalaryOwnerShipFragment instances built with types 1 and 2.
 * The lists live in the public thisCity and notCity fields, and changeData moves one entry between
 * them. Selecting a page recolours the two tab labels and calls notifyData on that page's
 * fragment. Leaving by the back key or by the title's left image returns both lists to the caller
 * as "newList1" and "newList2" with RESULT_OK.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.SalaryCompany;
import com.belvirix.zzsh.oa.fragment.OASalaryOwnerShipFragment;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 员工所属
 */
public class OASalaryOwnerShipActivity extends BaseFragmentActivity implements
        ViewPager.OnPageChangeListener,View.OnClickListener {

    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;

    private OASalaryOwnerShipFragment mDailyFragment, mWeeklyFragment;


    private int selCl, unselCl;

    private TextView tv_online, tv_offline;

    /**
     * These are public and are the single shared copies: changeData edits them, and both exit
     * paths return these same instances. They start empty and are filled in findView.
     */
    public List<SalaryCompany.CityMembersInfoBean> thisCity = new ArrayList<>();
    public List<SalaryCompany.CityMembersInfoBean> notCity = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_salary_ownership);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void findView() {
        // Both extras must be present, because ArrayList.addAll with a null collection throws
        // NullPointerException. The unchecked casts assume the caller put lists of
        // CityMembersInfoBean.
        thisCity.addAll((List<SalaryCompany.CityMembersInfoBean>) getIntent().getSerializableExtra("list1"));
        notCity.addAll((List<SalaryCompany.CityMembersInfoBean>) getIntent().getSerializableExtra("list2"));

        tv_online = (TextView) findViewById(R.id.tv_online);
        tv_offline = (TextView) findViewById(R.id.tv_offline);

        // Type 1 is page 0 and type 2 is page 1. This matches the order passed to buildViewPager
        // below and the position test in onPageSelected.
        mDailyFragment = OASalaryOwnerShipFragment.newInstance(1);
        mWeeklyFragment = OASalaryOwnerShipFragment.newInstance(2);

        mSlidePagerCommon = new SlidePagerCommon(mContext);
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group),
                R.id.daily_rb, R.id.week_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv),
                findViewById(R.id.daily_rl), findViewById(R.id.week_rl));

        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage,
                mDailyFragment, mWeeklyFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
    }

    @Override
    protected void initialize() {
        selCl = ContextCompat.getColor(mContext, R.color.blue_txt);
        unselCl = ContextCompat.getColor(mContext, R.color.commo_text_color);

        new TitleBuilder(this)
                .setTitleText("员工所属")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .build();
    }

    /**
     * Type 1 moves the bean from thisCity to notCity, and any other type moves it back. remove
     * matches by equals and drops only the first match; if nothing matches, the bean is still
     * appended to the other list.
     */
    public void changeData(int type, int postion, SalaryCompany.CityMembersInfoBean entityBean) {
        if (type == 1) {
            thisCity.remove(entityBean);
            notCity.add(entityBean);
        } else {
            notCity.remove(entityBean);
            thisCity.add(entityBean);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 colours tv_online with selCl and tv_offline with unselCl, and position 1 does
        // the reverse. Only the fragment just shown gets notifyData, so each page is refreshed
        // when it becomes visible, after changeData may have moved entries.
        if (position == 0) {
            tv_online.setTextColor(selCl);
            tv_offline.setTextColor(unselCl);
            mDailyFragment.notifyData();
        } else {
            tv_online.setTextColor(unselCl);
            tv_offline.setTextColor(selCl);
            mWeeklyFragment.notifyData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onBackPressed() {

        // Both lists are ArrayLists, which are Serializable, so these casts hold. setResult has to
        // run before super.onBackPressed finishes the activity, or the caller would not receive
        // the lists.
        Intent intent = new Intent();
        intent.putExtra("newList1", (Serializable) thisCity);
        intent.putExtra("newList2", (Serializable) notCity);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                // Builds the same result as the back key, so both ways out hand the edited lists
                // to the caller.
                Intent intent = new Intent();
                intent.putExtra("newList1", (Serializable) thisCity);
                intent.putExtra("newList2", (Serializable) notCity);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
