/*
 * Prefills a name and phone from the intent and lets the user pick an optional department through
 * SelectDepartmentActivity. It then submits the member with OAAddMemberBiz and closes with
 * RESULT_OK on success. The shared form layout is reused: the title field holds the name, the
 * content field the phone, and the first select row the department. mDepartmentId stays null
 * unless a department comes back from the picker.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OADepartmentListBean;
import com.belvirix.zzsh.oa.biz.OAAddMemberBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 添加成员：通讯录里选中的人(extra:username、extra:phone)，可改姓名、选部门，加入公司后返回 RESULT_OK
 */
public class AddMemberActivity extends BaseActivity implements View.OnClickListener,
        OAAddMemberBiz.OnAddMemberListener {

    /**
     * Request code that identifies the department picker's result in onActivityResult.
     */
    private static final int REQUEST_DEPARTMENT = 259;
    private EditText mNameEt, mPhoneEt;
    private TextView mDepartmentTv;
    private String mDepartmentId;
    private boolean mSubmitting;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_form);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("添加成员").setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("保存").setRightOnClickListener(this).build();
        mNameEt = (EditText) findViewById(R.id.oascreens_form_title_et);
        mNameEt.setHint("姓名");
        mPhoneEt = (EditText) findViewById(R.id.oascreens_form_content_et);
        mPhoneEt.setHint("手机号");
        mPhoneEt.setMinLines(1);
        mDepartmentTv = (TextView) findViewById(R.id.oascreens_form_select1_tv);
        mDepartmentTv.setVisibility(View.VISIBLE);
        mDepartmentTv.setText("部门：请选择(可不选)");
        mDepartmentTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Either extra may be absent. getString then yields null, and the field shows empty.
            mNameEt.setText(extras.getString("extra:username"));
            mPhoneEt.setText(extras.getString("extra:phone"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.oascreens_form_select1_tv:
                startActivityForResult(SelectDepartmentActivity.class, REQUEST_DEPARTMENT);
                break;
            case R.id.right_tv:
                String name = mNameEt.getText().toString().trim();
                // Spaces are stripped, so "138 0000 0000" becomes 11 characters and passes the
                // length check. Only the length is checked, not whether every character is a
                // digit.
                String phone = mPhoneEt.getText().toString().trim().replace(" ", "");
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show(this, "请输入姓名");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtil.show(this, "不是手机号码");
                    return;
                }
                // Validation runs before this guard, so an invalid form never sets mSubmitting.
                // The flag is reset only on failure.
                if (mSubmitting) return;
                mSubmitting = true;
                new OAAddMemberBiz(this).request(phone, name, mDepartmentId);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // Without data or a bean, the previous department choice and its label stay unchanged.
        if (requestCode == REQUEST_DEPARTMENT && data != null) {
            OADepartmentListBean bean = data.getParcelableExtra("extra:bean");
            if (bean != null) {
                // The id is kept for the later add request, and the label shows the department
                // title.
                mDepartmentId = bean.id;
                mDepartmentTv.setText("部门：" + bean.title);
            }
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "添加成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String message, int code) {
        mSubmitting = false;
        ToastUtil.show(this, "" + message);
    }
}
