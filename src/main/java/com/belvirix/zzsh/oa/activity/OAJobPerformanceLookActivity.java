/*
 * Shows one job's performance settings for the current month as read-only text. initialize takes
 * the job id from the "extra:id" intent extra, builds an OASetJobAcBiz with a callback and asks it
 * for that id, year and month. The JobAcBean callback is the only place the screen changes after
 * setup: mouth_set fills the base, full and per-grade score labels, and the complete_* fields fill
 * the required counts. The callback writes to views that findView looks up, so findView must have
 * run before the data arrives. Failures only show the message as a toast.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.JobAcBean;
import com.belvirix.zzsh.oa.biz.OASetJobAcBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;

/**
 * 功能：岗位绩效查看
 */
public class OAJobPerformanceLookActivity extends BaseActivity {

    /**
     * Loader whose listener, set in initialize, receives the fetched configuration.
     */
    private OASetJobAcBiz oaSetJobAcBiz;
    /**
     * Targets for the required count of each grade, plus the base-score and full-marks text.
     */
    private TextView et_s, et_a, et_b, et_c, et_d,tvBase,tvFull;
    /**
     * Grade labels, each showing that grade's score per task.
     */
    private TextView tv_s, tv_a, tv_b, tv_c, tv_d;

    @Override
    protected void onCreate( Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_job_performance_look);
    }

    @Override
    protected void findView() {
        et_s = (TextView) findViewById(R.id.et_s);
        et_a = (TextView) findViewById(R.id.et_a);
        et_b = (TextView) findViewById(R.id.et_b);
        et_c = (TextView) findViewById(R.id.et_c);
        et_d = (TextView) findViewById(R.id.et_d);
        tvBase = (TextView) findViewById(R.id.tvBase);
        tvFull = (TextView) findViewById(R.id.tvFull);

        tv_s = (TextView) findViewById(R.id.tv_s);
        tv_a = (TextView) findViewById(R.id.tv_a);
        tv_b = (TextView) findViewById(R.id.tv_b);
        tv_c = (TextView) findViewById(R.id.tv_c);
        tv_d = (TextView) findViewById(R.id.tv_d);
    }

    @Override
    protected void initialize() {
        // Job id passed to getData unchanged; it is null if the extra was not put on the intent.
        String id= getIntent().getStringExtra("extra:id");
        oaSetJobAcBiz=new OASetJobAcBiz(new OASetJobAcBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {
            }
            @Override
            public void onSuccess(JobAcBean bean) {
                // Only a non-null bean hides tvNone; a null bean leaves every view as the layout
                // set it.
                if (bean!=null){
                    findViewById(R.id.tvNone).setVisibility(View.GONE);

                    if (bean.mouth_set!=null){

                        // Values are concatenated with the "分" suffix, e.g. a base_score of "60"
                        // becomes "60分".
                        tvBase.setText(bean.mouth_set.base_score+"分");
                        tvFull.setText(bean.mouth_set.full_marks+"分");

                        tv_s.setText("S级任务("+bean.mouth_set.s_score+"分)");
                        tv_a.setText("A级任务("+bean.mouth_set.a_score+"分)");
                        tv_b.setText("B级任务("+bean.mouth_set.b_score+"分)");
                        tv_c.setText("C级任务("+bean.mouth_set.c_score+"分)");
                        tv_d.setText("D级任务("+bean.mouth_set.d_score+"分)");
                    }
                    // Only complete_s is checked; when it is present, all five counts are written,
                    // e.g. a complete_a of 3 becomes "需完成3个".
                    if (bean.complete_s!=null){
                        et_s.setText("需完成"+bean.complete_s+"个");
                        et_a.setText("需完成"+bean.complete_a+"个");
                        et_b.setText("需完成"+bean.complete_b+"个");
                        et_c.setText("需完成"+bean.complete_c+"个");
                        et_d.setText("需完成"+bean.complete_d+"个");
                    }
                }
            }
            @Override
            public void onFailure(String msg, int code) {
                // On failure the views keep their layout defaults.
                ToastUtil.show(mContext,msg);
            }
        });
        // The current time, formatted with the "yyyy-MM" pattern, is split on the hyphen into the
        // year and month strings that the request takes.
        String yyyy_MM= OATimeUtils.getTime(System.currentTimeMillis(),"yyyy-MM");
        String year=yyyy_MM.split("-")[0];
        String month=yyyy_MM.split("-")[1];
        // Runs once per initialize; the result comes back through the listener above.
        oaSetJobAcBiz.getData(id,year,month);
    }
}
