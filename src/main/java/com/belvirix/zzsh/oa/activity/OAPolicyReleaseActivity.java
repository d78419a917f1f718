/*
 * Collects a policy title and body and submits them with OAPolicyReleaseBiz. On success it returns
 * RESULT_OK and closes, which the list screen answers with a reload. Input is trimmed and checked
 * before sending, and mSubmitting stops a second tap from sending again while a request is
 * pending.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.biz.OAPolicyReleaseBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 发布制度：标题和内容，发布成功后返回 RESULT_OK
 */
public class OAPolicyReleaseActivity extends BaseActivity implements View.OnClickListener,
        OAPolicyReleaseBiz.OnCallbackListener {

    private EditText mTitleEt, mContentEt;
    private OAPolicyReleaseBiz mReleaseBiz;
    /**
     * True from sending until either callback arrives, and both callbacks reset it.
     */
    private boolean mSubmitting;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_form);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("发布制度").setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("发布").setRightOnClickListener(this).build();
        mTitleEt = (EditText) findViewById(R.id.oascreens_form_title_et);
        mContentEt = (EditText) findViewById(R.id.oascreens_form_content_et);
        mTitleEt.setHint("制度标题");
        mContentEt.setHint("制度内容");
    }

    @Override
    protected void initialize() {
        mReleaseBiz = new OAPolicyReleaseBiz(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // Trimmed so that input made only of spaces counts as empty and is rejected.
                String title = mTitleEt.getText().toString().trim();
                String content = mContentEt.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.show(this, "请输入制度标题");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, "请输入制度内容");
                    return;
                }
                // Checked after validation, so empty fields still show their prompt while a
                // request is pending.
                if (mSubmitting) return;
                mSubmitting = true;
                mReleaseBiz.request(title, content);
                break;
        }
    }

    @Override
    public void onSuccess() {
        mSubmitting = false;
        ToastUtil.show(this, "发布成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String msg, int errorCode) {
        // Reset so the user can correct the input and send again.
        mSubmitting = false;
        ToastUtil.show(this, "" + msg);
    }
}
