/*
 * Shows new-partner applications in two swipeable pages, each an OANewPeopleApplyFragment that
 * differs only in its "extra:type_id" (1 or 2) and receives the same "extra:permission" flag taken
 * from the intent. SlidePagerCommon ties a radio group and a sliding cursor to the ViewPager. This
 * activity listens for page changes to swap the highlight colour between the two tab labels.
 */
package com.belvirix.zzsh.oa.activity;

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
import com.belvirix.zzsh.oa.fragment.OANewPeopleApplyFragment;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 新伙伴申请列表
 */
public class OANewPeopleListActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    private ViewPager mViewPage;
    private SlidePagerCommon mSlidePagerCommon;
    /**
     * Two instances of one fragment class. Their order in buildViewPager makes mDailyFragment page
     * 0 and mWeeklyFragment page 1.
     */
    private OANewPeopleApplyFragment mDailyFragment, mWeeklyFragment;
    private boolean mPermission;
    private TextView tv_one, tv_two;
    /**
     * Resolved once in initialize from colour resources. Before the first page change, the labels
     * keep whatever colours the layout gives them.
     */
    private int selCl, unselCl;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_new_people_list);
    }


    @Override
    protected void findView() {
        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_two = (TextView) findViewById(R.id.tv_two);
    }

    @Override
    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        selCl = ContextCompat.getColor(mContext, R.color.blue_txt);
        unselCl = ContextCompat.getColor(mContext, R.color.commo_text_color);
        new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this).setTitleText("新伙伴").build();

        mDailyFragment = new OANewPeopleApplyFragment();
        Bundle dailyBundle = new Bundle();
        dailyBundle.putBoolean("extra:permission", mPermission);
        // type_id 1 goes to the first page. The second page gets 2 below, and that value is the
        // only difference between the two fragments.
        dailyBundle.putInt("extra:type_id", 1);
        mDailyFragment.setArguments(dailyBundle);
        mWeeklyFragment = new OANewPeopleApplyFragment();
        Bundle weeklyBundle = new Bundle();
        weeklyBundle.putBoolean("extra:permission", mPermission);
        weeklyBundle.putInt("extra:type_id", 2);
        mWeeklyFragment.setArguments(weeklyBundle);

        mSlidePagerCommon = new SlidePagerCommon(mContext);
        // The radio button ids and cursor anchors are listed in the same order as the fragments
        // passed to buildViewPager, so tab n lines up with page n.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.daily_rb, R.id.week_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv),
                findViewById(R.id.daily_rl), findViewById(R.id.week_rl));
        mViewPage = (ViewPager) findViewById(R.id.pager_view);

        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mDailyFragment, mWeeklyFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 highlights tv_one. Any other position highlights tv_two, which covers the
        // second of the two pages.
        if (position == 0) {
            tv_one.setTextColor(selCl);
            tv_two.setTextColor(unselCl);
        } else {
            tv_one.setTextColor(unselCl);
            tv_two.setTextColor(selCl);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        }
    }

}
