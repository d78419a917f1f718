/*
 * Lets a user submit a body temperature during either of two daily report windows, and shows what
 * has already been reported. initialize fetches a HealthRecordBean through HealthRecordBiz. The
 * callback stores it in mHealthRecordBean, and refreshUI then compares the bean's now against its
 * two start/end pairs to decide which views are visible: the input form, the record list and the
 * tip texts. Submitting sends the temperature through SetHealthRecordBiz, tagged as window 1 or 2
 * by the same comparison. A successful submit fetches the record again, so the screen is always
 * redrawn from the server's copy.
 */
package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.HealthRecordBean;
import com.belvirix.zzsh.biz.HealthRecordBiz;
import com.belvirix.zzsh.biz.SetHealthRecordBiz;
import com.belvirix.zzsh.oa.adapter.HealthManagePersonalTodayAdapter;
import com.belvirix.zzsh.utils.TimeUtil;
import com.belvirix.zzsh.utils.ToastUtil;

public class HealthManagePersonalTodayFragment extends BaseFragment {

    /**
     * Latest record from the server; it stays null until the first fetch succeeds. Both refreshUI
     * and setHealthRecordBiz return early while it is null.
     */
    private HealthRecordBean mHealthRecordBean;
    private RecyclerView mRecyclerView;
    private TextView buttomTipTv;
    private TextView topTipTv;
    private TextView submitTv;
    private EditText temperatureEdt;
    private TextView userNameTv;
    private TextView mobilePhonoTv;
    private LinearLayout contentLayout;
    private TextView reportNumTv;
    private HealthManagePersonalTodayAdapter mAdapter;
    private HealthRecordBiz mHealthRecordBiz;
    private SetHealthRecordBiz mSetHealthRecordBiz;

    /**
     * A failed fetch only shows a toast; the stored bean and the current views keep their previous
     * state.
     */
    HealthRecordBiz.OnCallBack mHealthRecordCallBack = new HealthRecordBiz.OnCallBack() {
        @Override
        public void onSuccess(HealthRecordBean bean) {
            mHealthRecordBean = bean;
            refreshUI();
        }

        @Override
        public void onFail(String message, int id) {
            ToastUtil.show(getActivity(), message);
        }
    };


    public HealthManagePersonalTodayFragment() {

    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return  inflater.inflate(R.layout.fragment_health_manage_personal_today, container, false);
    }

    @Override
    protected void findView() {
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        reportNumTv = (TextView) findViewById(R.id.reportNumTv);
        topTipTv = (TextView) findViewById(R.id.topTipTv);
        userNameTv = (TextView) findViewById(R.id.userNameTv);
        mobilePhonoTv = (TextView) findViewById(R.id.mobilePhonoTv);
        buttomTipTv = (TextView) findViewById(R.id.buttomTipTv);
        temperatureEdt = (EditText) findViewById(R.id.temperatureEdt);
        submitTv = (TextView) findViewById(R.id.submitTv);


        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // An adapter that already exists is reused, so if findView runs again on the same
        // instance, the earlier rows are attached to the new RecyclerView.
        if (mAdapter == null) {
            mAdapter = new HealthManagePersonalTodayAdapter(getActivity());
        }
        mRecyclerView.setAdapter(mAdapter);

        temperatureEdt.setHint("请填写体温");


        setViewOnClickListener(this, submitTv);
    }

    @Override
    protected void initialize() {
        getHealthRecordBiz();
    }

    private void getHealthRecordBiz() {
        if (mHealthRecordBiz == null) {
            mHealthRecordBiz = new HealthRecordBiz(mHealthRecordCallBack);
        }
        mHealthRecordBiz.request();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submitTv) {
            setHealthRecordBiz();
        }
    }

    private void setHealthRecordBiz() {
        // The text is trimmed, so whitespace-only input counts as empty and is refused. Any other
        // text is passed on as typed, with no numeric or range check.
        String temperature = temperatureEdt.getText().toString().trim();
        if (TextUtils.isEmpty(temperature)) {
            ToastUtil.show(getActivity(), "请填写体温！");
            return;
        }

        if (mSetHealthRecordBiz == null) {
            mSetHealthRecordBiz = new SetHealthRecordBiz(mSetHealthRecordCallBack);
        }

        // Without a fetched record there are no window times to test, so the tap does nothing and
        // shows no message.
        if (mHealthRecordBean == null) {
            return;
        }

        // Both bounds are strict. With firstTime 1000 and firstEndTime 2000, now 1500 sends window
        // 1, while now 2000 falls through to the second-window test. If the two windows overlap,
        // window 1 wins.
        if (mHealthRecordBean.firstTime < mHealthRecordBean.now && mHealthRecordBean.firstEndTime > mHealthRecordBean.now) {
            mSetHealthRecordBiz.request(1, temperature);
        } else if(mHealthRecordBean.secondTime < mHealthRecordBean.now && mHealthRecordBean.secondEndTime > mHealthRecordBean.now) {
            mSetHealthRecordBiz.request(2, temperature);
        } else {
            ToastUtil.show(getActivity(), "当前时间段无法进行申报");
        }
    }

    /**
     * The bean in the submit response is ignored; the full record is fetched again, and refreshUI
     * redraws from that.
     */
    SetHealthRecordBiz.OnCallBack mSetHealthRecordCallBack = new SetHealthRecordBiz.OnCallBack() {
        @Override
        public void onSuccess(HealthRecordBean bean) {
            getHealthRecordBiz();
        }

        @Override
        public void onFail(String message, int id) {
            ToastUtil.show(getActivity(), message);
        }
    };


    /**
     * Uses the same strict window tests as setHealthRecordBiz, so the input form and submit button
     * are shown only where a submit would actually be sent.
     */
    private void refreshUI() {
        if (mHealthRecordBean == null) {
            return;
        }

        // The bean's times are turned into strings and formatted by TimeUtil.long2HourMin; the
        // results are used only in tip texts.
        final String firstStart = TimeUtil.long2HourMin(mHealthRecordBean.firstTime + "");
        final String firstEnd = TimeUtil.long2HourMin(mHealthRecordBean.firstEndTime + "");
        final String secondStart = TimeUtil.long2HourMin(mHealthRecordBean.secondTime + "");
        final String secondEnd = TimeUtil.long2HourMin(mHealthRecordBean.secondEndTime + "");

        // Expects memberInfo and recordInfos to be present in every fetched bean, since both are
        // read here without null checks.
        userNameTv.setText(mHealthRecordBean.memberInfo.name);
        mobilePhonoTv.setText(mHealthRecordBean.memberInfo.memberName);
        mAdapter.clearAndAddAll(mHealthRecordBean.recordInfos);


        //第一次申报时间范围
        if (mHealthRecordBean.firstTime < mHealthRecordBean.now && mHealthRecordBean.firstEndTime > mHealthRecordBean.now) {
            // Within the first window, an empty record list shows the form. Once any record
            // exists, the list replaces the form, submit is hidden, and the bottom tip points to
            // the second window.
            if (mHealthRecordBean.recordInfos.size() == 0) {
                reportNumTv.setText("请填写第一次申报");
                setViewShowGone(contentLayout, mRecyclerView);
                topTipTv.setVisibility(View.GONE);
            } else {
                setViewShowGone(mRecyclerView, contentLayout);
                topTipTv.setVisibility(View.VISIBLE);
                buttomTipTv.setText("注：请于今日" + secondStart + "~" + secondEnd + "进行第二次填写体温");
                submitTv.setVisibility(View.GONE);
            }
            //第二次申报时间范围
        } else if(mHealthRecordBean.secondTime < mHealthRecordBean.now && mHealthRecordBean.secondEndTime > mHealthRecordBean.now) {
            // Within the second window, the form returns only when the day is not complete and the
            // first record is type 1. If there is one record, the prompt quotes its temperature
            // when that value is positive, and otherwise says the first report was missed. Two or
            // more records go to showTimeUi.
            if (mHealthRecordBean.isComplete == 0 && mHealthRecordBean.recordInfos.size() > 0 && mHealthRecordBean.recordInfos.get(0).type == 1) { //未全部申报完，只申报了一次
                if (mHealthRecordBean.recordInfos.size() < 2) {
                    if (mHealthRecordBean.recordInfos.get(0).healthRecord > 0) {
                        reportNumTv.setText("请填写第二次申报，今天第一次申报温度为" + mHealthRecordBean.recordInfos.get(0).healthRecord);
                    } else {
                        reportNumTv.setText("请填写第二次申报,今天第一次未申报，请自行汇报企业管理者");
                    }
                    setViewShowGone(contentLayout, mRecyclerView);
                    topTipTv.setVisibility(View.GONE);
                } else {
                    showTimeUi();
                }
                //一次都未申报
            }else if (mHealthRecordBean.isComplete == 0 && mHealthRecordBean.recordInfos.size() == 0) {
                reportNumTv.setText("请填写第二次申报,今天第一次未申报，请自行汇报企业管理者");
                setViewShowGone(contentLayout, mRecyclerView);
                topTipTv.setVisibility(View.GONE);
            } else {
                showTimeUi();
            }
            //出申报时间范围
        } else {
            //在第一次申报时间范围之前
            if (mHealthRecordBean.firstTime > mHealthRecordBean.now) {
                buttomTipTv.setText("注：企业职员必须每天填写两次" +
                        "\n体温，每日第一次填写时间为" + firstStart + "-" + firstEnd + ";" +
                        "\n第二次填写时间为" + secondStart +"-" + secondEnd + "" +
                        "\n当前时间无法进行申报");
                mRecyclerView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                topTipTv.setVisibility(View.GONE);
            } else {
                // Reached at any time outside both windows that is not before the first start.
                // This includes the gap between windows and the exact boundary instants.
                setViewShowGone(mRecyclerView, contentLayout);
                if (mHealthRecordBean.isComplete == 1) {
                    // When isComplete is 1, records at index 0 and 1 are both read; green means
                    // both temperatures are positive, and red otherwise.
                    if(mHealthRecordBean.recordInfos.get(0).healthRecord > 0 && mHealthRecordBean.recordInfos.get(1).healthRecord > 0){
                        topTipTv.setText("今日体温已申报");
                        topTipTv.setBackgroundColor(getResources().getColor(R.color.color_6DF390));
                    } else {
                        topTipTv.setText("今日体温未申报");
                        topTipTv.setBackgroundColor(getResources().getColor(R.color.cart_red));
                    }
                } else {
                    topTipTv.setText("今日体温未申报");
                    topTipTv.setBackgroundColor(getResources().getColor(R.color.cart_red));
                }
                topTipTv.setVisibility(View.VISIBLE);
                buttomTipTv.setVisibility(View.GONE);
            }
            // Submit is hidden in every out-of-window case, matching the refusal in
            // setHealthRecordBiz.
            submitTv.setVisibility(View.GONE);
        }
    }

    /**
     * Reports "done" only for exactly two records with a positive first temperature; the second
     * temperature is not checked here. The background colour is set only in the red case, so the
     * "done" case keeps whatever background the view already had.
     */
    private void showTimeUi() {
        setViewShowGone(mRecyclerView, contentLayout);
        buttomTipTv.setVisibility(View.GONE);
        submitTv.setVisibility(View.GONE);
        topTipTv.setVisibility(View.VISIBLE);
        if (mHealthRecordBean.recordInfos.size() == 2 && mHealthRecordBean.recordInfos.get(0).healthRecord > 0) {
            topTipTv.setText("今日体温已申报");
        } else {
            topTipTv.setText("今日体温未申报");
            topTipTv.setBackgroundColor(getResources().getColor(R.color.cart_red));
        }
    }


    private void setViewShowGone(View showView, View goneView) {
        showView.setVisibility(View.VISIBLE);
        goneView.setVisibility(View.GONE);
    }
}
