/*
 * Lets a member publish a job opening. Tapping the title bar's right text reads seven text fields
 * and requires only the job name, then sends all the trimmed values through SendJobReleaseBiz in
 * one request. A successful reply shows a toast, returns RESULT_OK and closes the screen; a
 * failure shows the message and allows another attempt.
 */
package com.belvirix.zzsh.oa.hr.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.hr.biz.SendJobReleaseBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 发布职位：职位名称、招聘人数、薪资待遇、工作地点、职位描述和联系方式
 */
public class OAHRJobReleaseActivity extends BaseActivity implements View.OnClickListener {

    private EditText mNameEt, mNumEt, mSalaryEt, mAddressEt, mDescEt, mContactEt, mPhoneEt;
    /**
     * Set once a request is sent, so further taps on 发布 send nothing; only the failure callback
     * clears it, because success closes the screen.
     */
    private boolean mSubmitting;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_hr_job_release);
    }

    @Override
    protected void findView() {
        // The title bar is built here rather than in onCreate; its left and right texts reach
        // onClick as left_tv and right_tv.
        new TitleBuilder(this).setTitleText("发布职位").setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("发布").setRightOnClickListener(this).build();
        mNameEt = (EditText) findViewById(R.id.job_name_et);
        mNumEt = (EditText) findViewById(R.id.job_num_et);
        mSalaryEt = (EditText) findViewById(R.id.job_salary_et);
        mAddressEt = (EditText) findViewById(R.id.job_address_et);
        mDescEt = (EditText) findViewById(R.id.job_desc_et);
        mContactEt = (EditText) findViewById(R.id.job_contact_et);
        mPhoneEt = (EditText) findViewById(R.id.job_phone_et);
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                release();
                break;
        }
    }

    private void release() {
        String name = mNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请输入职位名称");
            return;
        }
        // Checked after the name check, so an empty name still shows its prompt while a request is
        // pending.
        if (mSubmitting) return;
        mSubmitting = true;
        new SendJobReleaseBiz(new SendJobReleaseBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.show(OAHRJobReleaseActivity.this, "发布成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String message, int code) {
                mSubmitting = false;
                // Prefixing with an empty string turns a null message into the text "null" instead
                // of passing null to the toast.
                ToastUtil.show(OAHRJobReleaseActivity.this, "" + message);
            }
        }).request(name, mNumEt.getText().toString().trim(), mSalaryEt.getText().toString().trim(),
                mAddressEt.getText().toString().trim(), mDescEt.getText().toString().trim(),
                mContactEt.getText().toString().trim(), mPhoneEt.getText().toString().trim());
    }
}
