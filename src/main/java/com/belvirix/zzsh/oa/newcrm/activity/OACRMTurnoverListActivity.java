/*
 * Shows turnover in two modes of one screen, chosen by the "extra:turnover" intent extra: the
 * yearly totals list, or the monthly list for one year. In yearly mode, tapping a row reopens this
 * same activity in monthly mode with that row's year. In monthly mode, the right title text shows
 * the year and opens a year picker that reloads the months. Tapping a month row opens the daily
 * turnover screen. Each mode fills the shared adapter through its own request object's success
 * callback.
 */
package com.belvirix.zzsh.oa.newcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.newcrm.adapter.OANewCrmTurnoverAdapter;
import com.belvirix.zzsh.oa.newcrm.bean.GetCreateYearListInfo;
import com.belvirix.zzsh.oa.newcrm.biz.GetCreateMonthListBiz;
import com.belvirix.zzsh.oa.newcrm.biz.GetCreateYearListBiz;
import com.belvirix.zzsh.oa.util.Util;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.lvfq.pickerview.TimePickerView;

import java.util.List;

/**
 * 总营业额和月营业额界面
 */
public class OACRMTurnoverListActivity extends BaseActivity implements View.OnClickListener{

    public static boolean mPermission;
    public static boolean mReadPermission;

    private PullToRefreshListView mListView;
    private OANewCrmTurnoverAdapter mAdapter;
    private OAEmptyView mEmptyView;
    private boolean isrequest = false;
    private TextView tvTitle;
    private TextView right_tv;
    /**
     * Mode flag read in initialize: 0 means the yearly list, and any other value means the monthly
     * list; yearly rows launch with 1.
     */
    private int from = 0;
    /**
     * Year the monthly list is for. It starts as the intent value and is replaced whenever the
     * picker returns a year.
     */
    private String year;
    /**
     * Created only in monthly mode; the year picker callback reuses it to reload the months.
     */
    private GetCreateMonthListBiz mGetCreateMonthListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_crm_turnover_list);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
        findViewById(R.id.left_img_btn).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        right_tv = (TextView) findViewById(R.id.right_tv);
        right_tv.setOnClickListener(this);

        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // Position 0 is taken as the list's header row, so the tapped item is at i - 1 in
                // the adapter.
                if(from == 0){
                    GetCreateYearListInfo bean = (GetCreateYearListInfo) mAdapter.getItem(i - 1);
                    intent.setClass(OACRMTurnoverListActivity.this,OACRMTurnoverListActivity.class);
                    // Mode 1 makes the new instance of this screen load the months of the tapped
                    // year instead of the yearly totals.
                    intent.putExtra("extra:turnover",1);
                    intent.putExtra("extra:year", bean.getYear_id());
                }else {
                    GetCreateYearListInfo bean = (GetCreateYearListInfo) mAdapter.getItem(i - 1);
                    // A month row opens the daily view and passes the shown year: the one that came
                    // in through this screen's intent, or the one picked since.
                    intent.setClass(OACRMTurnoverListActivity.this,OACRMDailyTurnoverActivity.class);
                    intent.putExtra("extra:year", year);
                    intent.putExtra("extra:month", bean.getMonth_id());
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initialize() {
        // A missing extra defaults to 0, so a plain launch shows the yearly list.
        from = getIntent().getIntExtra("extra:turnover",0);
        year = getIntent().getStringExtra("extra:year");
        mEmptyView = new OAEmptyView(this);
        // The adapter is given the mode because both modes share it and the row type it is filled
        // with.
        mAdapter = new OANewCrmTurnoverAdapter(this,from);
        mListView.setAdapter(mAdapter);
        //判断是总营业额的请求还是月营业额的请求
        if(from == 0){
            tvTitle.setText("总营业额");
            right_tv.setVisibility(View.GONE);
            GetCreateYearListBiz getCreateYearListBiz = new GetCreateYearListBiz(new GetCreateYearListBiz.OnListener() {
                @Override
                public void onSuccess(List<GetCreateYearListInfo> dataSource) {
                    // Each success replaces the whole list. The empty onFail leaves the rows
                    // already shown in place.
                    mAdapter.setDataSource(dataSource);
                }

                @Override
                public void onFail(String msg, int errorCode) {

                }
            });
            getCreateYearListBiz.request("");
        }else {
            tvTitle.setText("月营业额");
            right_tv.setVisibility(View.VISIBLE);
            // In this mode the right text is both the year label and the button that opens the
            // year picker.
            right_tv.setText(year);
            mGetCreateMonthListBiz = new GetCreateMonthListBiz(new GetCreateMonthListBiz.OnListener() {
                @Override
                public void onSuccess(List<GetCreateYearListInfo> dataSource) {
                    mAdapter.setDataSource(dataSource);
                }

                @Override
                public void onFail(String msg, int errorCode) {

                }
            });

            // Initial load uses the year from the intent; later loads come from the picker
            // callback.
            mGetCreateMonthListBiz.request(year);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.right_tv:
                // Only reachable in monthly mode: right_tv is GONE in yearly mode, so
                // mGetCreateMonthListBiz is already set when the picker is used.
                showBrithdayDialog();
                break;
            case R.id.left_img_btn:
                finish();
                break;
            default:
                break;
        }
    }

    private void showBrithdayDialog() {
        // Closes any open keyboard before the picker dialog appears over the screen.
        AppUtil.hideSoftInput(OACRMTurnoverListActivity.this);
        // The YEAR type with pattern "yyyy" makes selectTime a four-digit year string, the same
        // form shown in right_tv.
        Util.alertTimerPicker(OACRMTurnoverListActivity.this, TimePickerView.Type.YEAR, "yyyy",
                new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String selectTime) {
                        // The field is updated before the reload so that later month-row taps pass
                        // the picked year to the daily screen, not the one from the intent.
                        year = selectTime;
                        right_tv.setText(selectTime);
                        mGetCreateMonthListBiz.request(selectTime);
                    }
                });
    }
}
