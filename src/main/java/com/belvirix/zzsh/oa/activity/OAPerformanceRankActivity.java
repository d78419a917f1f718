/*
 * Hosts two performance ranking fragments in a swipeable pager with radio tabs and a cursor, both
 * receiving the caller's permission flag. A month label starts at the current month. Choosing a
 * month in the picker dialog updates the label and calls refresh(year, month) on both fragments,
 * so either tab shows the chosen month. Page changes recolor two header labels, and updateTop lets
 * callers show or hide a full-marks banner.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.fragment.OAPerformanceRankBMFragment;
import com.belvirix.zzsh.oa.fragment.OAPerformanceRankZYFragment;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.time.OATimePickerDialog;
import com.belvirix.zzsh.oa.widget.time.data.Type;
import com.belvirix.zzsh.oa.widget.time.listener.OnDateSetListener;

/**
 * 绩效排行主界面
 */

public class OAPerformanceRankActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;
    /**
     * Tab text colors, resolved once in initialize and reused on every page change.
     */
    private int selCl, unselCl;
    private OAPerformanceRankBMFragment mDailyFragment;
    private OAPerformanceRankZYFragment mWeeklyFragment;
    private TextView tv_online, tv_offline, right_tv, tv_top;
    private OATimePickerDialog oaTimePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_performance_rank);
    }

    @Override
    protected void findView() {
        tv_online = (TextView) findViewById(R.id.tv_online);
        tv_offline = (TextView) findViewById(R.id.tv_offline);
        right_tv = (TextView) findViewById(R.id.right_tv);
        right_tv.setOnClickListener(this);
        tv_top = (TextView) findViewById(R.id.tv_top);
        findViewById(R.id.tvSearch).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The flag defaults to false when the launching intent does not carry it.
        boolean hasPermission = getIntent().getBooleanExtra("extra:permission", false);

        selCl = ContextCompat.getColor(mContext, R.color.blue_txt);
        unselCl = ContextCompat.getColor(mContext, R.color.commo_text_color);
        right_tv.setText(OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM"));

        mDailyFragment = new OAPerformanceRankBMFragment();
        mWeeklyFragment = new OAPerformanceRankZYFragment();

        // The same Bundle instance is set as arguments on both fragments.
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra:permission", hasPermission);
        mDailyFragment.setArguments(bundle);
        mWeeklyFragment.setArguments(bundle);

        //页面滑动公共对象
        mSlidePagerCommon = new SlidePagerCommon(this);
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.daily_rb,
                R.id.week_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.daily_rl),
                findViewById(R.id.week_rl));

        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        // Fragment order fixes the page indices: page 0 is the BM fragment and page 1 the ZY
        // fragment, which onPageSelected relies on.
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mDailyFragment, mWeeklyFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);


        oaTimePickerDialog = new OATimePickerDialog.Builder()
                .setTitleStringId("")
                .setSureStringId("确认")
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
                        // The picked time is reduced to "yyyy-MM" and split into year and month
                        // strings for the fragments.
                        String format = OATimeUtils.getTime(millseconds, "yyyy-MM");
                        right_tv.setText(format);

                        String year = format.split("-")[0];
                        String mouth = format.split("-")[1];

                        // Both fragments are refreshed, not just the visible one, so switching
                        // tabs afterwards shows the same month.
                        mDailyFragment.refresh(year,mouth);
                        mWeeklyFragment.refresh(year,mouth);
                    }
                }).setType(Type.YEAR_MONTH)
                .build();


    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Only index 0 highlights tv_online; any other index highlights tv_offline.
        if (i == 0) {
            tv_online.setTextColor(selCl);
            tv_offline.setTextColor(unselCl);
        } else {
            tv_online.setTextColor(unselCl);
            tv_offline.setTextColor(selCl);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Public so other classes can set the banner. A null or empty value hides it; otherwise the
     * given value is shown as this month's full marks.
     */
    public void updateTop(String average) {
        if (TextUtils.isEmpty(average)) {
            tv_top.setVisibility(View.GONE);
        } else {
            tv_top.setVisibility(View.VISIBLE);
            tv_top.setText("本月绩效满分为" + average + "分");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv://月份
                // Only shows the picker; the chosen month is handled in onDateSet above.
                oaTimePickerDialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.tvSearch://搜索
                // Search opens without extras, so it does not receive the selected month or the
                // permission flag.
                startActivity(new Intent(mContext, OAPerformanceSearchActivity.class));
                break;
        }
    }
}
