/*
 * Fires two independent lookups when the screen starts: one fills the job types and the other
 * fills the industries. The two pickers read those lists at tap time, so tapping before an answer,
 * or after a failed one, only shows a toast. chooseJob stores its choice in mJob and
 * chooseIndustry stores its choice in mIndustry. save requires both choices, builds a
 * MineIntentionBean that also carries the typed city, an inferred province and the typed salary,
 * and posts it for the resume in extra:id. isrequest blocks a second save until the post answers.
 */
package com.belvirix.zzsh.oa.hr.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.hr.bean.HRJobTypeBean;
import com.belvirix.zzsh.oa.hr.bean.MineIntentionBean;
import com.belvirix.zzsh.oa.hr.bean.ResumeIndustaryBean;
import com.belvirix.zzsh.oa.hr.biz.AddResumeIntentionBiz;
import com.belvirix.zzsh.oa.hr.biz.GetIndustaryBiz;
import com.belvirix.zzsh.oa.hr.biz.GetJobTypeBiz;
import com.belvirix.zzsh.utils.LocationUtils;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.List;

/**
 * 添加求职意向：extra:id 的简历加一条意向，期望职位从职位类型里选(先选大类再选小类)、期望行业从行业里选，
 * 再填城市和薪资；成功后返回 RESULT_OK
 */
public class MineResumeIntentionEditActivity extends BaseActivity implements View.OnClickListener {

    private TextView mJobTv, mIndustryTv;
    private EditText mCityEt, mSalaryEt;
    /**
     * Stays null until GetJobTypeBiz succeeds; it also stays null after a failure, in which case
     * chooseJob shows 暂无职位类型.
     */
    private List<HRJobTypeBean> mJobTypes;
    private List<ResumeIndustaryBean> mIndustries;
    private HRJobTypeBean mJob;
    private ResumeIndustaryBean mIndustry;
    /**
     * Set in save just before posting and cleared in both AddResumeIntentionBiz callbacks.
     */
    private boolean isrequest;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_resume_intention_edit);
    }

    @Override
    protected void findView() {
        // The left and right texts report to this activity and are handled in onClick as left_tv
        // and right_tv.
        new TitleBuilder(this).setTitleText("求职意向").setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("保存").setRightOnClickListener(this).build();
        mJobTv = (TextView) findViewById(R.id.intention_job_tv);
        mIndustryTv = (TextView) findViewById(R.id.intention_industry_tv);
        mCityEt = (EditText) findViewById(R.id.intention_city_et);
        mSalaryEt = (EditText) findViewById(R.id.intention_salary_et);
        mJobTv.setOnClickListener(this);
        mIndustryTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        new GetJobTypeBiz(new GetJobTypeBiz.OnListener() {
            @Override
            public void onSuccess(List<HRJobTypeBean> list) {
                mJobTypes = list;
            }

            @Override
            public void onFail(String errMsg, int id_Request) {
                ToastUtil.show(MineResumeIntentionEditActivity.this, "" + errMsg);
            }
        }).request();
        new GetIndustaryBiz(new GetIndustaryBiz.OnListener() {
            @Override
            public void onSuccess(List<ResumeIndustaryBean> list) {
                mIndustries = list;
            }

            @Override
            public void onFail(String errMsg, int id_Request) {
                ToastUtil.show(MineResumeIntentionEditActivity.this, "" + errMsg);
            }
        }).request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.intention_job_tv:
                chooseJob(mJobTypes, true);
                break;
            case R.id.intention_industry_tv:
                chooseIndustry();
                break;
            case R.id.right_tv:
                save();
                break;
        }
    }

    /** 先选职位大类，有小类时再选小类 */
    private void chooseJob(final List<HRJobTypeBean> types, final boolean top) {
        // Only the top level can be null or empty here; chooseJob is called with a child list only
        // when that list is non-empty.
        if (types == null || types.isEmpty()) {
            ToastUtil.show(this, "暂无职位类型");
            return;
        }
        String[] names = new String[types.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = types.get(i).getName();
        }
        new AlertDialog.Builder(this).setTitle(top ? "职位类别" : "职位").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HRJobTypeBean bean = types.get(which);
                // Picking happens on at most two levels. A top category with children opens a
                // second dialog with top false, and a pick there is stored as it is, even if it
                // has its own children. A top category without children is stored directly.
                if (top && bean.getChild() != null && !bean.getChild().isEmpty()) {
                    chooseJob(bean.getChild(), false);
                } else {
                    mJob = bean;
                    mJobTv.setText(bean.getName());
                }
            }
        }).show();
    }

    private void chooseIndustry() {
        if (mIndustries == null || mIndustries.isEmpty()) {
            ToastUtil.show(this, "暂无行业");
            return;
        }
        String[] names = new String[mIndustries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mIndustries.get(i).getName();
        }
        new AlertDialog.Builder(this).setTitle("行业").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes the same list the names were built from, as long as mIndustries
                // isn't replaced while the dialog is open.
                mIndustry = mIndustries.get(which);
                mIndustryTv.setText(mIndustry.getName());
            }
        }).show();
    }

    private void save() {
        // A second tap on 保存 during a pending post is ignored.
        if (isrequest) return;
        if (mJob == null) {
            ToastUtil.show(this, "请选择期望职位");
            return;
        }
        if (mIndustry == null) {
            ToastUtil.show(this, "请选择期望行业");
            return;
        }
        isrequest = true;
        MineIntentionBean intention = new MineIntentionBean();
        intention.setJob_id(mJob.getId());
        intention.setJob_name(mJob.getName());
        intention.setIndustry_id(mIndustry.getId());
        intention.setIndustry_name(mIndustry.getName());
        // City and salary are optional and are only trimmed, so they can be empty.
        intention.setCity_name(mCityEt.getText().toString().trim());
        // the list shows province and city: the province of the place the app located, where the city typed is that place's
        LocationUtils place = LocationUtils.getInstance(this);
        String city = intention.getCity_name();
        // The province is filled only when the located city starts with the typed city: located
        // "杭州市" and typed "杭州" give the located province, while typed "上海" gives "". The isEmpty
        // check is needed because every string starts with "", so an empty city would otherwise
        // always take the province.
        intention.setProvince_name(!city.isEmpty() && String.valueOf(place.getCity()).startsWith(city) ? place.getProvince() : "");
        intention.setSalary_name(mSalaryEt.getText().toString().trim());
        new AddResumeIntentionBiz(new AddResumeIntentionBiz.OnListener() {
            @Override
            public void onSuccess() {
                isrequest = false;
                ToastUtil.show(MineResumeIntentionEditActivity.this, "保存成功");
                // RESULT_OK tells the caller that an intention was added.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String errMsg, int errorCode) {
                isrequest = false;
                // Falls back to 保存失败 when the error message is empty.
                ToastUtil.show(MineResumeIntentionEditActivity.this, TextUtils.isEmpty(errMsg) ? "保存失败" : errMsg);
            }
        }).request(getIntent().getStringExtra("extra:id"), intention);
    }
}
