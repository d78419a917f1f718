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
 * Enters a text (a name) and hands it back in extra:content.
 */
public class OARosterEnterActivity extends BaseActivity {
    private EditText mTitleEt;
    private EditText mContentEt;
    private OARequestBiz mReleaseBiz;
    private boolean mRequesting;
    private String mName;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_form_screen);
    }

    @Override
    protected void findView() {
        mName = getIntent().getStringExtra("extra:name");
        ((TextView) findViewById(R.id.oa_title)).setText("编辑");
        findViewById(R.id.oa_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleEt = (EditText) findViewById(R.id.oa_form_title);
        mContentEt = (EditText) findViewById(R.id.oa_form_content);
        mTitleEt.setHint("请输入内容");
        mContentEt.setHint("");
        mContentEt.setVisibility(View.GONE);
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
    }

    private void submit() {
        String title = mTitleEt.getText().toString().trim();
        String content = mContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(this, "请输入内容");
            return;
        }
        Intent data = new Intent();
        data.putExtra("extra:content", title);
        data.putExtra("extra:name", title);
        setResult(RESULT_OK, data);
        finish();
    }
}
