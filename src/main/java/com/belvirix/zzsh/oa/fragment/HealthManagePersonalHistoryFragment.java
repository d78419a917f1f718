/*
 * Shows one user's health records for a chosen year and month, with a placeholder view when there
 * is nothing to list. The year and month fields are shared state: findView sets them to the
 * current month, and the picker callback overwrites them. Both initialize and every picker
 * selection go through getMouthRecordBiz, which sends whatever year and month are stored at that
 * moment. Results return through mGetHealthMouthRecordCallBack, which either replaces the adapter
 * rows or changes only the placeholder's visibility.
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
import com.belvirix.zzsh.bean.GetHealthMouthRecordBean;
import com.belvirix.zzsh.biz.GetHealthMouthRecordBiz;
import com.belvirix.zzsh.oa.adapter.HealthManagePersonalHistoryAdapter;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.time.OATimePickerDialog;
import com.belvirix.zzsh.oa.widget.time.data.Type;
import com.belvirix.zzsh.oa.widget.time.listener.OnDateSetListener;
import com.belvirix.zzsh.utils.TimeUtil;
import com.belvirix.zzsh.utils.ToastUtil;

import java.util.List;

public class HealthManagePersonalHistoryFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private HealthManagePersonalHistoryAdapter mHistoryAdapter;

    private View emptyView;
    private OATimePickerDialog mTimePickerDialog;
    private String year;
    private String month;
    private TextView selectMouthTv;

    private GetHealthMouthRecordBiz mMouthRecordBiz;

    /**
     * One instance handles every month's response, because getMouthRecordBiz passes it once to the
     * request object it creates and then reuses.
     */
    GetHealthMouthRecordBiz.OnCallBack mGetHealthMouthRecordCallBack = new GetHealthMouthRecordBiz.OnCallBack() {
        @Override
        public void onSuccess(List<GetHealthMouthRecordBean> beanList) {
            // A non-empty list replaces the rows through clear then addAll, so picking another
            // month does not append to the earlier rows. An empty list changes only the
            // placeholder's visibility.
            if(beanList.size() > 0) {
                mHistoryAdapter.clear();
                mHistoryAdapter.addAll(beanList);
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        // Failures report the message and drop the old rows, so the list never shows another month's data.
        @Override
        public void onFail(String message, int id) {
            mHistoryAdapter.clear();
            emptyView.setVisibility(View.VISIBLE);
            ToastUtil.show(getActivity(), message);
        }
    };

    public HealthManagePersonalHistoryFragment() {
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_health_manage_personal_history, container, false);
    }

    @Override
    protected void findView() {
        emptyView = findViewById(R.id.emptyView);
        // The placeholder starts visible and stays visible until a successful response with at
        // least one record hides it.
        emptyView.setVisibility(View.VISIBLE);

        selectMouthTv = (TextView) findViewById(R.id.selectMouthTv);

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mHistoryAdapter = new HealthManagePersonalHistoryAdapter(getActivity());
        mRecyclerView.setAdapter(mHistoryAdapter);

        // initialize reads these starting values when it sends the first request, so the first
        // load covers the current month.
        year = TimeUtil.getYearStr();
        month = TimeUtil.getMonth2();
        selectMouthTv.setText("当前月份：" + year + "年" + month + "月");


        mTimePickerDialog = new OATimePickerDialog
                .Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
                        // The "yyyy-M" pattern does not pad the month. For a March selection the
                        // text is the four-digit year, a dash and "3", so index 0 is the year and
                        // index 1 is "3" with no leading zero.
                        String res = OATimeUtils.getTime(millseconds, "yyyy-M");

                        year = res.split("-")[0];
                        month = res.split("-")[1];
                        selectMouthTv.setText("当前月份：" + year + "年" + month + "月");
                        // The fields and the label are updated before the request, so the label
                        // shows the same month that is being requested.
                        getMouthRecordBiz();
                    }
                })
                .setType(Type.YEAR_MONTH)
                .build();
        // Clicks on the month label open the picker (see onClick).
        setViewOnClickListener(this, selectMouthTv);
    }

    @Override
    protected void initialize() {
        getMouthRecordBiz();
    }

    private void getMouthRecordBiz() {
        // The request object is created on first use and reused for later months; each call passes
        // the current year and month fields.
        if(mMouthRecordBiz == null) {
            mMouthRecordBiz = new GetHealthMouthRecordBiz(mGetHealthMouthRecordCallBack);
        }
        mMouthRecordBiz.request(year, month);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.selectMouthTv) {
            // The picker is shown with a null tag, and its result arrives in the OnDateSetListener
            // built in findView.
            mTimePickerDialog.show(getFragmentManager(), null);
        }
    }
}
