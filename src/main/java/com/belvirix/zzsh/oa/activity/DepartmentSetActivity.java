/*
 * Renames or deletes one department passed as extra:bean. Save sends the trimmed name with the
 * department id and closes with RESULT_OK. Delete asks for confirmation, then closes with
 * RESULT_OK and the deleted id as an int extra. Each action builds its own OADepartmentSetBiz with
 * an inline listener, and a failure only shows the message and leaves the screen open.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.biz.OADepartmentSetBiz;
import com.belvirix.zzsh.oa.widget.tree.DepartmentListBean;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 部门设置：修改部门名称或删除部门；删除后以 deletepart 返回被删部门的 id
 */
public class DepartmentSetActivity extends BaseActivity implements View.OnClickListener {

    private EditText mNameEt;
    private DepartmentListBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_form);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("部门设置").setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("保存").setRightOnClickListener(this).build();
        mNameEt = (EditText) findViewById(R.id.oascreens_form_title_et);
        mNameEt.setHint("部门名称");
        findViewById(R.id.oascreens_form_content_et).setVisibility(View.GONE);
        TextView deleteTv = (TextView) findViewById(R.id.oascreens_form_add_tv);
        deleteTv.setText("删除部门");
        deleteTv.setTextColor(0xFFE53935);
        deleteTv.setVisibility(View.VISIBLE);
        deleteTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mBean = getIntent().getParcelableExtra("extra:bean");
        if (mBean != null) {
            // Prefers the title and falls back to the name when the title is null or empty.
            mNameEt.setText(!TextUtils.isEmpty(mBean.title) ? mBean.title : mBean.name);
        }
    }

    /**
     * Turns the id into a string, or "" when the bean or its id is missing. Both edit and delete
     * send this value.
     */
    private String departmentId() {
        return mBean == null || mBean.id == null ? "" : String.valueOf(mBean.id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // Only an empty name is rejected. An unchanged name is still sent.
                String name = mNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show(this, "请输入部门名称");
                    return;
                }
                // Separate anonymous listeners let edit and delete give different toasts and
                // results while using the same biz class.
                new OADepartmentSetBiz(new OADepartmentSetBiz.OnCallbackListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.show(DepartmentSetActivity.this, "修改成功");
                        setResult(RESULT_OK);
                        // A rename returns no data. Only deletion returns an id.
                        finish();
                    }

                    @Override
                    public void onFailure(String msg, int errorCode) {
                        ToastUtil.show(DepartmentSetActivity.this, "" + msg);
                    }
                }).edit(departmentId(), name);
                break;
            case R.id.oascreens_form_add_tv:
                // Cancel just dismisses the dialog, and no request is sent.
                new AlertDialog.Builder(this).setMessage("确定删除该部门？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new OADepartmentSetBiz(new OADepartmentSetBiz.OnCallbackListener() {
                                    @Override
                                    public void onSuccess() {
                                        ToastUtil.show(DepartmentSetActivity.this, "删除成功");
                                        Intent data = new Intent();
                                        // The ternary unboxes the Integer id into an int, so
                                        // deletepart is always an int extra. It is 0 when no id is
                                        // known, and the null checks keep the unboxing from
                                        // failing.
                                        data.putExtra("deletepart", mBean == null || mBean.id == null ? 0 : mBean.id);
                                        setResult(RESULT_OK, data);
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(String msg, int errorCode) {
                                        ToastUtil.show(DepartmentSetActivity.this, "" + msg);
                                    }
                                }).delete(departmentId());
                            }
                        }).setNegativeButton("取消", null).show();
                break;
        }
    }
}
