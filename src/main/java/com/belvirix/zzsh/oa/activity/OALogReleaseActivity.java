/*
 * Composes and submits a daily, weekly or monthly log. The status extra picks the kind, and the
 * title field is prefilled with today's date and that kind. Submit sends status, title and content
 * through OALogReleaseBiz. Success returns RESULT_OK and closes; failure shows the message and
 * allows another try.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.biz.OALogReleaseBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 写日志：extra:status 1 日报、2 周报、3 月报，extra:title 是标题栏文字；提交成功后返回 RESULT_OK
 */
public class OALogReleaseActivity extends BaseActivity implements View.OnClickListener,
        OALogReleaseBiz.OnCallbackListener {

    private EditText mTitleEt, mContentEt;
    private int mStatus;
    /**
     * Set while a submit request is outstanding; cleared only in onFailure.
     */
    private boolean mSubmitting;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_form);
    }

    @Override
    protected void findView() {
        String title = getIntent().getStringExtra("extra:title");
        new TitleBuilder(this).setTitleText(TextUtils.isEmpty(title) ? "写日志" : title)
                .setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("提交").setRightOnClickListener(this).build();
        mTitleEt = (EditText) findViewById(R.id.oascreens_form_title_et);
        mContentEt = (EditText) findViewById(R.id.oascreens_form_content_et);
    }

    @Override
    protected void initialize() {
        // A missing status defaults to 1, the daily log.
        mStatus = getIntent().getIntExtra("extra:status", 1);
        String kind = mStatus == 2 ? "周报" : mStatus == 3 ? "月报" : "日报";
        // Monthly logs get a year-month date and the others a full date; e.g. status 2 prefills
        // today's full date followed by the weekly label.
        String date = OATimeUtils.getTime(System.currentTimeMillis(), mStatus == 3 ? "yyyy年MM月" : "yyyy年MM月dd日");
        mTitleEt.setText(date + kind);
        mContentEt.setHint("今天完成的工作、遇到的问题和下一步计划");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                String title = mTitleEt.getText().toString().trim();
                String content = mContentEt.getText().toString().trim();
                // Only the content is required; a cleared title is sent as an empty string.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, "请输入内容");
                    return;
                }
                // Ignores taps while a request is pending, so the log is not posted twice.
                if (mSubmitting) return;
                mSubmitting = true;
                new OALogReleaseBiz(this).request(mStatus, title, content);
                break;
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "提交成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String msg, int errorCode) {
        mSubmitting = false;
        ToastUtil.show(this, "" + msg);
    }
}
