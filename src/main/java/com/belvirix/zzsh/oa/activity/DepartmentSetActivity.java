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
import com.belvirix.zzsh.oa.widget.tree.DepartmentListBean;

/**
 * Renames a department.
 */
public class DepartmentSetActivity extends BaseActivity {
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
        ((TextView) findViewById(R.id.oa_title)).setText("部门设置");
        findViewById(R.id.oa_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleEt = (EditText) findViewById(R.id.oa_form_title);
        mContentEt = (EditText) findViewById(R.id.oa_form_content);
        mTitleEt.setHint("部门名称");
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
        mReleaseBiz = new OARequestBiz(HttpConstants.OA_EDIT_DEPAETMENT, true, new OARequestBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {
                mRequesting = false;
                ToastUtil.show(mContext, "修改成功");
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
            ToastUtil.show(this, "部门名称");
            return;
        }
        if (mRequesting) return;
        mRequesting = true;
        mReleaseBiz.request("department_id", departmentId(), "title", title);
    }

    private Integer departmentId() {
        DepartmentListBean bean = getIntent().getParcelableExtra("extra:bean");
        return bean == null ? null : bean.id;
    }
}
