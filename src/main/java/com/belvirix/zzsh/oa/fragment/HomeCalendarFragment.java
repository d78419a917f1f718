/*
 * Shows one calendar day: the solar date, the lunar date with the weekday, the lunar year,
 * suitable and avoided activities, the zodiac year, and an optional holiday. initialize creates
 * GetHomeCalendarBiz with a listener and requests data using the home id stored in
 * DaoSharedPreferences. A non-null result goes to updataview, which writes each field into its
 * TextView. Failures are ignored, so the views keep their inflated content.
 */
package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.HomeCalendarBean;
import com.belvirix.zzsh.oa.biz.GetHomeCalendarBiz;

/**
 * 万年历
 */
public class HomeCalendarFragment extends BaseFragment {

    private TextView mtimetv;//时间
    private TextView myeartv;//公历
    private TextView mweektv;//农历、星期
    private TextView mnonglitv;//农历年
    private TextView myitv;//宜
    private TextView mjitv;//忌
    private TextView mshutv;//属
    private TextView mspctv;//特殊
    /**
     * Holds the instance most recently created by newInstance; each call replaces it.
     */
    private static HomeCalendarFragment newFragment;

    private GetHomeCalendarBiz mGetHomeCalendarBiz;

    public HomeCalendarFragment() {

    }

    public static HomeCalendarFragment newInstance() {
        newFragment = new HomeCalendarFragment();
        return newFragment;
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_home_calendar, container, false);
    }

    @Override
    protected void findView() {
        this.mtimetv = (TextView) findViewById(R.id.calendar_time_tv);
        this.myeartv = (TextView) findViewById(R.id.calendar_year_tv);
        this.mweektv = (TextView) findViewById(R.id.calendar_week_tv);
        this.mnonglitv = (TextView) findViewById(R.id.calendar_nongli_tv);
        this.myitv = (TextView) findViewById(R.id.calendar_batter_tv);
        this.mjitv = (TextView) findViewById(R.id.calendar_bad_tv);
        this.mshutv = (TextView) findViewById(R.id.calendar_shu_tv);
        this.mspctv = (TextView) findViewById(R.id.calendar_special_tv);
    }

    @Override
    protected void initialize() {
        // A new request object and listener are created every time initialize runs.
        this.mGetHomeCalendarBiz = new GetHomeCalendarBiz(new GetHomeCalendarBiz.OnListener() {
            @Override
            public void onSuccess(HomeCalendarBean bean) {
                if (bean != null) {
                    updataview(bean);
                }
            }

            @Override
            public void onFail(String message, int id) {

            }
        });
        this.mGetHomeCalendarBiz.request(DaoSharedPreferences.getInstance().getHomeId());
    }

    @Override
    public void onClick(View v) {

    }

    private void updataview(HomeCalendarBean bean) {
        this.mtimetv.setText(bean.getDay());
        this.myeartv.setText(bean.getYear_month());
        // The lunar date and the weekday share one view, separated by a space.
        this.mweektv.setText(bean.getLunar() + " " + bean.getWeekday());
        this.mnonglitv.setText(bean.getLunarYear());
        this.myitv.setText(bean.getSuit());
        this.mjitv.setText(bean.getAvoid());
        this.mshutv.setText(bean.getAnimalsYear());
        // The holiday view is made visible only for non-empty text. Nothing here hides it again,
        // so otherwise its visibility is whatever the layout set.
        if (!TextUtils.isEmpty(bean.getHoliday())) {
            this.mspctv.setText(bean.getHoliday());
            this.mspctv.setVisibility(View.VISIBLE);
        }

    }
}
