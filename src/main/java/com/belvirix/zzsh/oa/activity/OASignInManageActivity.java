package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.oa.biz.OARequestBiz;
import com.belvirix.zzsh.utils.ToastUtil;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Sets the sign-in time of the company.
 */
public class OASignInManageActivity extends BaseActivity {
    private EditText mTitleEt;
    private EditText mContentEt;
    private OARequestBiz mReleaseBiz;
    private boolean mRequesting;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_form_screen);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.oa_title)).setText("签到时间");
        findViewById(R.id.oa_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleEt = (EditText) findViewById(R.id.oa_form_title);
        mContentEt = (EditText) findViewById(R.id.oa_form_content);
        mTitleEt.setHint("上班时间，如 09:00");
        mContentEt.setHint("下班时间，如 18:00");
        findViewById(R.id.oa_form_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initialize() {
        mReleaseBiz = new OARequestBiz(HttpConstants.OA_SIGN_IN_SETTING, true, new OARequestBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {
                mRequesting = false;
                ToastUtil.show(mContext, "设置成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String message, int code) {
                mRequesting = false;
                ToastUtil.show(mContext, message);
            }
        });
    }

    private void submit() {
        String title = mTitleEt.getText().toString().trim();
        String content = mContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(this, "上班时间，如 09:00");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, "下班时间，如 18:00");
            return;
        }
        if (mRequesting) return;
        mRequesting = true;
        mReleaseBiz.request("stime", title, "etime", content);
    }
}
