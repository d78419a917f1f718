/*
 * Shows one archived day of health declarations. The list screen leaves a month-history entry on
 * the application singleton; this screen reads it while binding views, titles itself with that
 * entry's year, month and day, and asks GetHealthMouthToDayTotalBiz for that day's totals. The
 * callback fills HealthManageTodayAdapter with the not-completed entries first and the completed
 * ones after. It shows an empty view when both lists are empty and shows or hides a top tip from a
 * flag in the response.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.GetHealthTodayTotalBean;
import com.belvirix.zzsh.bean.GetHealthTodayTotalsBean;
import com.belvirix.zzsh.bean.HealthMouthHistoryTotalBean;
import com.belvirix.zzsh.biz.GetHealthMouthToDayTotalBiz;
import com.belvirix.zzsh.oa.adapter.HealthManageTodayAdapter;

/** 
 * 类描述: 健康申报 - 归档列表 - 详细列表
 */
public class HealthManageDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleTv;
    private View emptyView;
    private TextView topTipTv;
    private RecyclerView mRecyclerView;
    private HealthManageTodayAdapter mTodayAdapter;
    private GetHealthMouthToDayTotalBiz mToDayTotalBiz;
    private HealthMouthHistoryTotalBean mHistoryTotalBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_health_manage_detail);
    }

    @Override
    protected void findView() {
        // The entry comes from the shared application object, not from the intent. initialize
        // depends on it being loaded here and returns early when it is null, so no request is
        // made.
        mHistoryTotalBean = (HealthMouthHistoryTotalBean) App.getInstance().getObject();
        emptyView = findViewById(R.id.emptyView);
        titleTv = (TextView) findViewById(R.id.titleTv);
        topTipTv = (TextView) findViewById(R.id.topTipTv);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTodayAdapter = new HealthManageTodayAdapter(this);
        mRecyclerView.setAdapter(mTodayAdapter);
        setViewsOnClick(this, findViewById(R.id.backIv));
    }

    @Override
    protected void initialize() {
        if (mHistoryTotalBean == null) {
            return;
        }
        // The parts are joined with 年, 月 and 日, so month 3 and day 5 end in "3月5日".
        titleTv.setText(mHistoryTotalBean.year + "年" + mHistoryTotalBean.mouth + "月" + mHistoryTotalBean.day
                + "日");
        getDayTotalBiz();
    }

    private void getDayTotalBiz() {
        // The biz object is built once and reused, so a repeat call sends another request through
        // the same callback.
        if (mToDayTotalBiz == null) {
            mToDayTotalBiz = new GetHealthMouthToDayTotalBiz(mGetDayTotalCallBack);
        }
        mToDayTotalBiz.request(mHistoryTotalBean.year, mHistoryTotalBean.mouth, mHistoryTotalBean.day);
    }

    GetHealthMouthToDayTotalBiz.OnCallBack mGetDayTotalCallBack = new GetHealthMouthToDayTotalBiz.OnCallBack() {

        @Override
        public void onSuccess(GetHealthTodayTotalsBean todayTotalsBean) {
            // By operator precedence this reads null || (both lists empty). The empty view appears
            // in either case, but only the null case stops here, so an empty non-null response
            // still sets the tip and the adapter counts.
            if (todayTotalsBean == null || todayTotalsBean.isComplete.size() == 0
                    && todayTotalsBean.notComplete.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
            if (todayTotalsBean == null) {
                return;
            }
            if (todayTotalsBean.isHight == 1) {
                topTipTv.setVisibility(View.VISIBLE);
            } else {
                topTipTv.setVisibility(View.GONE);
            }

            // Tag 1 marks the entries that came from the completed list; not-completed entries
            // keep whatever Tag they arrived with.
            for (GetHealthTodayTotalBean bean : todayTotalsBean.isComplete) {
                bean.Tag = 1;
            }
            // The counts go to the adapter before the items, and not-completed items are added
            // ahead of completed ones, which fixes the order on screen.
            mTodayAdapter.setComplete(todayTotalsBean.isCompleteCount, todayTotalsBean.notCompleteCount);
            mTodayAdapter.addAll(todayTotalsBean.notComplete);
            mTodayAdapter.addAll(todayTotalsBean.isComplete);
        }

        @Override
        public void onFail(String msg, int statusCode) {
            ToastUtil.show(HealthManageDetailActivity.this, msg);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
        }
    }
}
