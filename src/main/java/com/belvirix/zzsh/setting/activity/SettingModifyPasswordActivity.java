/*
 * Sets a new login password. Both fields are trimmed, the new password must be 6 to 20 characters
 * long and must match the confirmation, and then it is sent; the screen closes on success.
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
import com.belvirix.zzsh.biz.ModifyPwdBiz;

/**
 * 修改登录密码（旧密码已在账号安全页验证过）：输入两次新密码
 */
public class SettingModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText mNewPwdEt;
    private EditText mConfirmPwdEt;
    private ModifyPwdBiz mModifyPwdBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.setting_modify_password_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("修改登录密码");
        findViewById(R.id.left_iv).setOnClickListener(this);
        mNewPwdEt = (EditText) findViewById(R.id.new_password_et);
        mConfirmPwdEt = (EditText) findViewById(R.id.confirm_password_et);
        findViewById(R.id.sure_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mModifyPwdBiz = new ModifyPwdBiz(new ModifyPwdBiz.OnModifyListener() {
            @Override
            public void onModifySuccess() {
                dismissProgressDialog();
                ToastUtil.show(SettingModifyPasswordActivity.this, "密码修改成功");
                finish();
            }

            @Override
            public void onModifyFail(String errorMsg, int code) {
                dismissProgressDialog();
                // Failure keeps both fields filled so the user can retry.
                ToastUtil.show(SettingModifyPasswordActivity.this, errorMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.sure_tv) {
            // Trimming means surrounding spaces are never part of the password: "  abc123  " is
            // sent as "abc123".
            String pwd = mNewPwdEt.getText().toString().trim();
            String confirm = mConfirmPwdEt.getText().toString().trim();
            // Length is checked before the two fields are compared, so a short password reports
            // the length error even if the fields differ. For example, 5 characters fail, 6 and 20
            // pass, and 21 fail.
            if (pwd.length() < 6 || pwd.length() > 20) {
                ToastUtil.show(this, "请输入6-20位新密码");
                return;
            }
            if (!pwd.equals(confirm)) {
                ToastUtil.show(this, "两次输入的密码不一致");
                return;
            }
            showLoadingProgressDialog();
            // Only the new password is sent; this screen asks for no old password.
            mModifyPwdBiz.request(pwd);
        }
    }
}
