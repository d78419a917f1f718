/*
 * Feedback form where the content is required and the contact is optional. Submitting shows a
 * progress dialog and sends both through SettingSuggestBiz. Its callbacks dismiss the dialog, then
 * either thank the user and finish, or show the error and keep the form.
 */
package com.belvirix.zzsh.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.setting.biz.SettingSuggestBiz;

/**
 * 意见反馈
 */
public class SettingSuggestActivity extends BaseActivity implements View.OnClickListener {

    private EditText mContentEt;
    private EditText mContactEt;
    private SettingSuggestBiz mSuggestBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.setting_suggest_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("意见反馈");
        findViewById(R.id.left_iv).setOnClickListener(this);
        mContentEt = (EditText) findViewById(R.id.suggest_content_et);
        mContactEt = (EditText) findViewById(R.id.suggest_contact_et);
        findViewById(R.id.submit_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Created in initialize, so onClick's submit branch needs initialize to have run first.
        mSuggestBiz = new SettingSuggestBiz(new SettingSuggestBiz.OnSuggestListener() {
            @Override
            public void onSuccess() {
                dismissProgressDialog();
                ToastUtil.show(SettingSuggestActivity.this, "感谢您的反馈");
                // Finishes only on success.
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                dismissProgressDialog();
                // On failure the entered text stays in place, so the user can send again.
                ToastUtil.show(SettingSuggestActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.submit_tv) {
            String content = mContentEt.getText().toString().trim();
            // The content is trimmed first, so text made only of spaces is rejected.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(this, "请输入反馈内容");
                return;
            }
            showLoadingProgressDialog();
            // The contact is trimmed and may be an empty string.
            mSuggestBiz.request(content, mContactEt.getText().toString().trim());
        }
    }
}
