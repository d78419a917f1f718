/*
 * Changes the payment password. The old password and two copies of the new one are trimmed and
 * checked locally, then the old and new passwords go to the server. A separate link opens the SMS
 * recovery screen instead. Success closes the screen; failure shows the message and keeps the
 * input for another try.
 */
package com.belvirix.zzsh.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.FindPayPwdActivity;
import com.belvirix.zzsh.biz.ModifyPayPwdBiz;

/**
 * 修改支付密码：原支付密码 + 两次新密码（6 位数字）；忘记时走短信找回
 */
public class SettingModifyPayPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText mOldPwdEt;
    private EditText mNewPwdEt;
    private EditText mConfirmPwdEt;
    private ModifyPayPwdBiz mModifyPayPwdBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.setting_modify_pay_password_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("修改支付密码");
        findViewById(R.id.left_iv).setOnClickListener(this);
        mOldPwdEt = (EditText) findViewById(R.id.old_pay_password_et);
        mNewPwdEt = (EditText) findViewById(R.id.new_pay_password_et);
        mConfirmPwdEt = (EditText) findViewById(R.id.confirm_pay_password_et);
        findViewById(R.id.sure_tv).setOnClickListener(this);
        findViewById(R.id.forget_pay_password_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mModifyPayPwdBiz = new ModifyPayPwdBiz(new ModifyPayPwdBiz.OnModifyListener() {
            @Override
            public void onModifySuccess() {
                dismissProgressDialog();
                ToastUtil.show(SettingModifyPayPasswordActivity.this, "支付密码修改成功");
                finish();
            }

            @Override
            public void onModifyFail(String errorMsg, int code) {
                dismissProgressDialog();
                ToastUtil.show(SettingModifyPayPasswordActivity.this, errorMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.forget_pay_password_tv) {
            Intent intent = new Intent(this, FindPayPwdActivity.class);
            // Marks that the recovery screen was opened from this screen.
            intent.putExtra("extra:from_my", true);
            startActivity(intent);
        } else if (id == R.id.sure_tv) {
            String oldPwd = mOldPwdEt.getText().toString().trim();
            String pwd = mNewPwdEt.getText().toString().trim();
            String confirm = mConfirmPwdEt.getText().toString().trim();
            // Only the length of the old password is checked here, not whether it is all digits.
            if (oldPwd.length() != 6) {
                ToastUtil.show(this, "请输入6位原支付密码");
                return;
            }
            // matches needs the whole string to be six digits: "123456" passes, while "12345a" and
            // "1234567" fail.
            if (!pwd.matches("\\d{6}")) {
                ToastUtil.show(this, "支付密码为6位数字");
                return;
            }
            // The comparison runs after trimming, so fields that differ only in surrounding spaces
            // count as equal.
            if (!pwd.equals(confirm)) {
                ToastUtil.show(this, "两次输入的密码不一致");
                return;
            }
            showLoadingProgressDialog();
            // Arguments go in this order: old password, then new password.
            mModifyPayPwdBiz.request(oldPwd, pwd);
        }
    }
}
