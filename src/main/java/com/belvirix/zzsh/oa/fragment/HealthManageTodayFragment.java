/*
 * Shows today's completion totals and a per-person list for the current year, month and date, plus
 * a top tip when the response's isHight is 1. findView builds the adapter and captures the date
 * strings. initialize sends one request with those strings through getDayTotalBiz, and
 * mGetDayTotalCallBack fills the adapter. Nothing in this class sends the request again.
 */
package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.GetHealthTodayTotalBean;
import com.belvirix.zzsh.bean.GetHealthTodayTotalsBean;
import com.belvirix.zzsh.biz.GetHealthMouthToDayTotalBiz;
import com.belvirix.zzsh.oa.adapter.HealthManageTodayAdapter;
import com.belvirix.zzsh.utils.TimeUtil;
import com.belvirix.zzsh.utils.ToastUtil;

public class HealthManageTodayFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private HealthManageTodayAdapter mTodayAdapter;
    private GetHealthMouthToDayTotalBiz mToDayTotalBiz;
    private String year;
    private String month;
    private String date;
    private View emptyView;
    private TextView topTipTv;

    GetHealthMouthToDayTotalBiz.OnCallBack mGetDayTotalCallBack = new GetHealthMouthToDayTotalBiz.OnCallBack() {
        @Override
        public void onSuccess(GetHealthTodayTotalsBean bean) {
            // The placeholder is shown for a null bean or when both lists are empty. A null bean
            // stops here, but an empty one continues, so the tip and the counts still update.
            if (bean == null || (bean.isComplete.size() == 0 && bean.notComplete.size() == 0)) {
                emptyView.setVisibility(View.VISIBLE);
                if (bean == null) {
                    return;
                }
            }

            if (bean.isHight == 1) {
                topTipTv.setVisibility(View.VISIBLE);
            } else {
                topTipTv.setVisibility(View.GONE);
            }

            // Entries from isComplete get Tag 1 before they are added; entries from notComplete
            // are left as received.
            if (bean.isComplete.size() > 0) {
                for (GetHealthTodayTotalBean mBean : bean.isComplete) {
                    mBean.Tag = 1;
                }
            }

            // Counts are set first. Not-completed rows are then appended ahead of completed rows,
            // and nothing clears the adapter beforehand.
            mTodayAdapter.setComplete(bean.isCompleteCount, bean.notCompleteCount);
            mTodayAdapter.addAll(bean.notComplete);
            mTodayAdapter.addAll(bean.isComplete);
        }

        @Override
        public void onFail(String message, int id) {
            // A failure shows the message and the placeholder, and leaves the adapter unchanged.
            ToastUtil.show(getActivity(), message);
            emptyView.setVisibility(View.VISIBLE);
        }
    };

    public HealthManageTodayFragment() {
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_health_manage_today, container, false);
    }

    @Override
    protected void findView() {
        emptyView = findViewById(R.id.emptyView);
        topTipTv = (TextView) findViewById(R.id.topTipTv);

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mTodayAdapter = new HealthManageTodayAdapter(getActivity());
        mRecyclerView.setAdapter(mTodayAdapter);

        // The strings are captured once, here, and getDayTotalBiz sends them unchanged.
        year = TimeUtil.getYearStr();
        month = TimeUtil.getMonth2();
        date = TimeUtil.getDateStr();
    }

    @Override
    protected void initialize() {
        getDayTotalBiz();
    }

    private void getDayTotalBiz() {
        // The request object is created on first use and reused after that.
        if(mToDayTotalBiz == null) {
            mToDayTotalBiz = new GetHealthMouthToDayTotalBiz(mGetDayTotalCallBack);
        }
        mToDayTotalBiz.request(year, month, date);
    }

    @Override
    public void onClick(View v) {

    }
}
