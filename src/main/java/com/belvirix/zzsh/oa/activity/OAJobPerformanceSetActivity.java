/*
 * Lets the user turn a job's performance scheme on or off for the current month and set how many
 * tasks of each grade, S to D, must be done. initialize loads the current configuration through
 * OASetJobAcBiz.getData. The JobAcBean callback stores set_id, the score of each grade and the
 * allowed total (full marks minus base score), then fills the views and the checkbox. The checkbox
 * swaps the input panel and tvNone, and it refuses to turn on while set_id is empty. Tapping
 * tvStatus checks the counts against the allowed total and sends request; its String callback
 * returns RESULT_OK and closes. The title's right text opens OAPerformanceSetActivity with set_id
 * and reloads the data when it returns RESULT_OK.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.JobAcBean;
import com.belvirix.zzsh.oa.biz.OASetJobAcBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 功能：配置职位绩效
 */
public class OAJobPerformanceSetActivity extends BaseActivity implements View.OnClickListener {

    private OASetJobAcBiz oaSetJobAcBiz;
    private EditText et_s, et_a, et_b, et_c, et_d;
    private TextView tv_s, tv_a, tv_b, tv_c, tv_d;
    /**
     * Format string for alert1 with three placeholders, kept so the callback can format it again
     * with loaded values.
     */
    private String sFormat1;
    private TextView alert1,alert2,tvNone;
    private LinearLayout llSet;

    /**
     * Score per task of each grade from mouth_set; each stays 0, or keeps its last value, when the
     * loaded field is empty.
     */
    private int aScore,bScore,cScore,dScore,sScore;
    /**
     * Highest allowed weighted sum of counts, full_marks minus base_score; 0 until the callback
     * sets it.
     */
    private int totalScore;

    private CheckBox cb;
    /**
     * set_id comes from the loaded mouth_set.id; while it is empty the scheme cannot be turned on.
     */
    private String jobId,set_id;
    /**
     * Computed once in initialize and reused by reloads and submits.
     */
    private String year,month;
    /**
     * Request code that marks the return from OAPerformanceSetActivity.
     */
    private final int reqCode=10;

    @Override
    protected void onCreate( Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_job_performance_set);
    }

    @Override
    protected void findView() {
        et_s = (EditText) findViewById(R.id.et_s);
        et_a = (EditText) findViewById(R.id.et_a);
        et_b = (EditText) findViewById(R.id.et_b);
        et_c = (EditText) findViewById(R.id.et_c);
        et_d = (EditText) findViewById(R.id.et_d);

        tv_s = (TextView) findViewById(R.id.tv_s);
        tv_a = (TextView) findViewById(R.id.tv_a);
        tv_b = (TextView) findViewById(R.id.tv_b);
        tv_c = (TextView) findViewById(R.id.tv_c);
        tv_d = (TextView) findViewById(R.id.tv_d);

        tvNone = (TextView) findViewById(R.id.tvNone);
        alert1 = (TextView) findViewById(R.id.alert1);
        alert2 = (TextView) findViewById(R.id.alert2);


        llSet = (LinearLayout) findViewById(R.id.llSet);
        cb = (CheckBox) findViewById(R.id.cb);

        // tvStatus acts as the submit button for the whole form.
        findViewById(R.id.tvStatus).setOnClickListener(this);

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //状态（1开启 2停用）
                if (isChecked){
                    //开启
                    if (TextUtils.isEmpty(set_id)){
                        ToastUtil.show(mContext,"尚未进行绩效管理，请前往管理绩效");
                        // Unchecking from inside the listener calls it again with false, which
                        // hides llSet and shows tvNone.
                        cb.setChecked(!isChecked);
                    }else {
                        // Shows the count inputs only once a configuration exists.
                        llSet.setVisibility(View.VISIBLE);
                        tvNone.setVisibility(View.GONE);
                    }
                }else {
                    //停用
                    llSet.setVisibility(View.GONE);
                    // While unchecked, a submit sends status "2" and no counts.
                    tvNone.setVisibility(View.VISIBLE);
                }
             }
        });
    }

    @Override
    protected void initialize() {
        jobId=getIntent().getStringExtra("extra:id");
        // Both title buttons go to onClick, which handles them by the left_iv and right_tv ids.
        new TitleBuilder(this).setTitleText("配置职位绩效")
                .setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setRightText("绩效管理").setRightOnClickListener(this)
                .build();

        sFormat1=getResources().getString(R.string.alert1);
        // Defaults shown until the data loads; 80 is 100 minus 20, the same subtraction the
        // callback applies to loaded values.
        String alert=String.format(sFormat1,"20","100","80");
        // Resource strings are parsed as HTML before they are shown.
        alert1.setText(Html.fromHtml(alert));
        alert2.setText(Html.fromHtml(getResources().getString(R.string.alert2)));

        oaSetJobAcBiz=new OASetJobAcBiz(new OASetJobAcBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // A successful submit reports RESULT_OK to the starting screen and closes this
                // one.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onSuccess(JobAcBean bean) {
                if (bean!=null){
                    if (bean.mouth_set!=null){
                        // Storing set_id here lets the checkbox turn on and gives right_tv an id
                        // to pass on.
                        set_id=bean.mouth_set.id;

                        // E.g. full_marks "100" and base_score "20" give totalScore 80, which is
                        // used as the third format value.
                        totalScore=Integer.valueOf(bean.mouth_set.full_marks)-Integer.valueOf(bean.mouth_set.base_score);
                        String alert=String.format(sFormat1,bean.mouth_set.base_score,bean.mouth_set.full_marks,totalScore+"");
                        alert1.setText(Html.fromHtml(alert));

                        // Once a configuration exists, tvNone shows alert_none in place of its
                        // layout text.
                        tvNone.setText(Html.fromHtml(getResources().getString(R.string.alert_none)));

                        tv_s.setText("S级任务("+bean.mouth_set.s_score+"分)");
                        tv_a.setText("A级任务("+bean.mouth_set.a_score+"分)");
                        tv_b.setText("B级任务("+bean.mouth_set.b_score+"分)");
                        tv_c.setText("C级任务("+bean.mouth_set.c_score+"分)");
                        tv_d.setText("D级任务("+bean.mouth_set.d_score+"分)");

                        // Each grade is parsed only when its field is non-empty; otherwise the
                        // field keeps its previous value.
                        if (!TextUtils.isEmpty(bean.mouth_set.s_score)){
                            sScore=Integer.valueOf(bean.mouth_set.s_score);
                        }
                        if (!TextUtils.isEmpty(bean.mouth_set.a_score)){
                            aScore=Integer.valueOf(bean.mouth_set.a_score);
                        }
                        if (!TextUtils.isEmpty(bean.mouth_set.b_score)){
                            bScore=Integer.valueOf(bean.mouth_set.b_score);
                        }
                        if (!TextUtils.isEmpty(bean.mouth_set.c_score)){
                            cScore=Integer.valueOf(bean.mouth_set.c_score);
                        }
                        if (!TextUtils.isEmpty(bean.mouth_set.d_score)){
                            dScore=Integer.valueOf(bean.mouth_set.d_score);
                        }
                    }
                    if (bean.job_status!=null){
                        // Only "1" checks the box. setChecked fires the listener, which shows
                        // llSet if set_id was set above; if mouth_set was null, the listener shows
                        // a toast and unchecks the box.
                        cb.setChecked(bean.job_status.equals("1"));
                    }
                    // The counts are filled only when complete_s is present; +"" turns each one
                    // into text for the EditText.
                    if (bean.complete_s!=null){
                        et_s.setText(bean.complete_s+"");
                        et_a.setText(bean.complete_a+"");
                        et_b.setText(bean.complete_b+"");
                        et_c.setText(bean.complete_c+"");
                        et_d.setText(bean.complete_d+"");
                    }
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                // On failure the form keeps whatever it showed before.
                ToastUtil.show(mContext,msg);

            }
        });
        String yyyy_MM= OATimeUtils.getTime(System.currentTimeMillis(),"yyyy-MM");
        year=yyyy_MM.split("-")[0];
        month=yyyy_MM.split("-")[1];
        // First load; onActivityResult repeats this call with the same job id and month.
        oaSetJobAcBiz.getData(jobId,year,month);
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only after OAPerformanceSetActivity returns OK, so new grade scores and
        // totalScore take effect.
        if (requestCode==reqCode&&resultCode==RESULT_OK){
            oaSetJobAcBiz.getData(jobId,year,month);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                // Passes set_id as it stands, which is null before the first successful load.
                startActivityForResult(new Intent(mContext,OAPerformanceSetActivity.class).putExtra("extra:id",set_id),reqCode);
                break;
            case R.id.tvStatus:
                // "1" turns the scheme on and "2" turns it off, as the listener's comment states.
                String status=cb.isChecked()?"1":"2";
                if (cb.isChecked()){

                    String s = et_s.getText().toString();
                    String a = et_a.getText().toString();
                    String b = et_b.getText().toString();
                    String c = et_c.getText().toString();
                    String d = et_d.getText().toString();

                    // Fields are checked in order S to D; the first empty one shows a toast and
                    // stops the submit.
                    if (TextUtils.isEmpty(s)){
                        ToastUtil.show(mContext,"请输入S级任务需完成数量");
                        return;
                    }
                    if (TextUtils.isEmpty(a)){
                        ToastUtil.show(mContext,"请输入A级任务需完成数量");
                        return;
                    }
                    if (TextUtils.isEmpty(b)){
                        ToastUtil.show(mContext,"请输入B级任务需完成数量");
                        return;
                    }
                    if (TextUtils.isEmpty(c)){
                        ToastUtil.show(mContext,"请输入C级任务需完成数量");
                        return;
                    }
                    if (TextUtils.isEmpty(d)){
                        ToastUtil.show(mContext,"请输入D级任务需完成数量");
                        return;
                    }
                    // Weighted sum of counts times grade scores, e.g. S 2×10 + A 3×5 with the
                    // other grades 0 gives 35.
                    int totalCount=Integer.valueOf(s)*sScore+Integer.valueOf(a)*aScore+Integer.valueOf(b)*bScore
                            +Integer.valueOf(c)*cScore+Integer.valueOf(d)*dScore;

                    // A sum equal to totalScore is accepted; with totalScore 80, the 35 above
                    // passes.
                    if (totalCount>totalScore){
                        ToastUtil.show(mContext,"任务总得分不能超过"+totalScore+"分");
                        return;
                    }
                    // Counts are sent as the text typed in the fields.
                    oaSetJobAcBiz.request(year,month,jobId,s,a,b,c,d,status);
                }else {
                    // Turning the scheme off sends null counts and skips all checks.
                    oaSetJobAcBiz.request(year,month,jobId,null,null,null,null,null,status);

                }
                break;
        }
    }
}
