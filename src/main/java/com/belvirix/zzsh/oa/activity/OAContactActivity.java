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
 * Edits the emergency contact (name and phone) and hands them back.
 */
public class OAContactActivity extends BaseActivity {
    private EditText mTitleEt;
    private EditText mContentEt;
    private OARequestBiz mReleaseBiz;
    private boolean mRequesting;
    private String mName;
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_form_screen);
    }

    @Override
    protected void findView() {
        mName = getIntent().getStringExtra("extra:contact_name");
        mPhone = getIntent().getStringExtra("extra:contact_phone");
        ((TextView) findViewById(R.id.oa_title)).setText("紧急联系人");
        findViewById(R.id.oa_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleEt = (EditText) findViewById(R.id.oa_form_title);
        mContentEt = (EditText) findViewById(R.id.oa_form_content);
        mTitleEt.setHint("联系人姓名");
        mContentEt.setHint("联系人电话");
        findViewById(R.id.oa_form_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initialize() {
        if (mName != null) mTitleEt.setText(mName);
        if (mPhone != null) mContentEt.setText(mPhone);
    }

    private void submit() {
        String title = mTitleEt.getText().toString().trim();
        String content = mContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(this, "联系人姓名");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, "联系人电话");
            return;
        }
        Intent data = new Intent();
        data.putExtra("extra:contact_name", title);
        data.putExtra("extra:contact_phone", content);
        setResult(RESULT_OK, data);
        finish();
    }
}
