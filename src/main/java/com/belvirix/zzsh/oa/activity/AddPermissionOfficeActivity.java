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
import com.belvirix.zzsh.oa.bean.PermissionJobListBean;

/**
 * Adds or renames a position.
 */
public class AddPermissionOfficeActivity extends BaseActivity {
    private EditText mTitleEt;
    private EditText mContentEt;
    private OARequestBiz mReleaseBiz;
    private boolean mRequesting;
    private boolean mIsEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_form_screen);
    }

    @Override
    protected void findView() {
        mIsEdit = getIntent().getBooleanExtra("extra:is_edit", false);
        ((TextView) findViewById(R.id.oa_title)).setText("职位");
        findViewById(R.id.oa_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleEt = (EditText) findViewById(R.id.oa_form_title);
        mContentEt = (EditText) findViewById(R.id.oa_form_content);
        mTitleEt.setHint("职位名称");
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
        mReleaseBiz = new OARequestBiz(HttpConstants.ADD_OR_EDIT_OFFICE_PERMISSION, true, new OARequestBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {
                mRequesting = false;
                ToastUtil.show(mContext, "保存成功");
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
            ToastUtil.show(this, "职位名称");
            return;
        }
        if (mRequesting) return;
        mRequesting = true;
        mReleaseBiz.request("id", positionId(), "name", title);
    }

    /** The position being renamed, or null for a new one. */
    private Integer positionId() {
        PermissionJobListBean bean = getIntent().getParcelableExtra("extra:info");
        return mIsEdit && bean != null ? bean.getId() : null;
    }
}
