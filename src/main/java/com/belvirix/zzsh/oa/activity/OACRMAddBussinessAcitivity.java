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
 * Adds a business deal to a customer (extra:id).
 */
public class OACRMAddBussinessAcitivity extends BaseActivity {
    private EditText mTitleEt;
    private EditText mContentEt;
    private OARequestBiz mReleaseBiz;
    private boolean mRequesting;
    private String mCustomerId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_form_screen);
    }

    @Override
    protected void findView() {
        mCustomerId = getIntent().getStringExtra("extra:id");
        ((TextView) findViewById(R.id.oa_title)).setText("新建商机");
        findViewById(R.id.oa_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleEt = (EditText) findViewById(R.id.oa_form_title);
        mContentEt = (EditText) findViewById(R.id.oa_form_content);
        mTitleEt.setHint("商机名称");
        mContentEt.setHint("商机说明");
        findViewById(R.id.oa_form_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initialize() {
        mReleaseBiz = new OARequestBiz(HttpConstants.OA_CRM_BUSINESS_ADD, false, new OARequestBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {
                mRequesting = false;
                ToastUtil.show(mContext, "添加成功");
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
            ToastUtil.show(this, "商机名称");
            return;
        }
        if (mRequesting) return;
        mRequesting = true;
        mReleaseBiz.request("customer_id", mCustomerId, "title", title, "remark", content);
    }
}
