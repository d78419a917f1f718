/*
 * Shows the current month's performance targets for a job, with per-grade scores and required
 * completion counts fetched through OASetJobAcBiz. initialize loads the format string and creates
 * the biz, so getData must be called only after initialize. getData hides the empty view, requests
 * data for the current year and month, and sets the job title line. The success callback then
 * fills the score and count labels.
 */
package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.JobAcBean;
import com.belvirix.zzsh.oa.biz.OASetJobAcBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;

public class OAJobMineJXFragment extends BaseFragment {

    private String year;
    private String month;
    private OASetJobAcBiz oaSetJobAcBiz;

    private TextView et_s, et_a, et_b, et_c, et_d, tv_s, tv_a, tv_b, tv_c, tv_d, tvZW;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        View view = inflater.inflate(R.layout.fragment_job_mine_jx, container, false);
        return view;
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.empty_tv)).setText("当前您暂无绩效");

        et_s = ((TextView) findViewById(R.id.et_s));
        et_a = ((TextView) findViewById(R.id.et_a));
        et_b = ((TextView) findViewById(R.id.et_b));
        et_c = ((TextView) findViewById(R.id.et_c));
        et_d = ((TextView) findViewById(R.id.et_d));
        tv_s = ((TextView) findViewById(R.id.tv_s));
        tv_a = ((TextView) findViewById(R.id.tv_a));
        tv_b = ((TextView) findViewById(R.id.tv_b));
        tv_c = ((TextView) findViewById(R.id.tv_c));
        tv_d = ((TextView) findViewById(R.id.tv_d));
        tvZW = ((TextView) findViewById(R.id.tvZW));
    }

    private String fmString;

    @Override
    protected void initialize() {
        // The job_jx resource is used as a format string in getData, with the job name as its
        // argument.
        fmString =getResources().getString( R.string.job_jx);
        oaSetJobAcBiz = new OASetJobAcBiz(new OASetJobAcBiz.OnCallbackListener() {
            @Override
            public void onSuccess(JobAcBean acBean) {
                // mouth_set and the completion counts are checked separately, so either group of
                // labels can update without the other; only complete_s gates all five count
                // labels.
                if (acBean != null) {
                    if (acBean.mouth_set != null) {
                        tv_s.setText("S级任务(" + acBean.mouth_set.s_score + "分)");
                        tv_a.setText("A级任务(" + acBean.mouth_set.a_score + "分)");
                        tv_b.setText("B级任务(" + acBean.mouth_set.b_score + "分)");
                        tv_c.setText("C级任务(" + acBean.mouth_set.c_score + "分)");
                        tv_d.setText("D级任务(" + acBean.mouth_set.d_score + "分)");
                    }
                    if (acBean.complete_s != null) {
                        et_s.setText("需完成" + acBean.complete_s + "个");
                        et_a.setText("需完成" + acBean.complete_a + "个");
                        et_b.setText("需完成" + acBean.complete_b + "个");
                        et_c.setText("需完成" + acBean.complete_c + "个");
                        et_d.setText("需完成" + acBean.complete_d + "个");
                    }
                }


            }

            // The message-only success callback does nothing here.
            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onFailure(String message, int code) {
                // Failures only show the message; existing labels keep their previous text.
                ToastUtil.show(getActivity(), message);
            }
        });

    }

    public void getData(String comanyId, String jobName) {
        // The empty view is hidden before the request returns, whatever the result.
        findViewById(R.id.empty_view).setVisibility(View.GONE);
        // Formats the current time as "yyyy-MM" and splits it on "-", giving the year as element 0
        // and the month as element 1, both passed on as strings.
        String date = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
        year = date.split("-")[0];
        month = date.split("-")[1];
        oaSetJobAcBiz.getData(comanyId, year, month);

        // The job name fills fmString's placeholder, and the result is rendered as HTML in tvZW.
        tvZW.setText(Html.fromHtml(String.format(fmString, jobName)));
    }

    @Override
    public void onClick(View v) {

    }
}
