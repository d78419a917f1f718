/*
 * An account security screen with rows for changing the login password, setting or changing the
 * pay password, and changing the bound phone. The login password row opens a popup that asks for
 * the current password. Its confirm button sends the text to VerifyOldLoginPwdBiz, which opens the
 * modify-password screen on success or shows an error notice on failure. The pay password row
 * picks its label and target from a "0"/"1" flag in DaoSharedPreferences. That flag is read again
 * in onResume, so a change made on another screen appears on return.
 */
package com.belvirix.zzsh.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.setting.biz.VerifyOldLoginPwdBiz;
import com.belvirix.zzsh.widget.PopupView;

public class SettingAccountSecurityActivity extends BaseFragmentActivity implements View.OnClickListener,
        View.OnFocusChangeListener {

    private TextView mModifyPayPassword;
    /**
     * "0" means no pay password is set and "1" means one exists. Any other value leaves the label
     * as laid out and makes the pay password row do nothing.
     */
    private String mHasPayPw;
    private TextView mBindPhoneNumber;
    /**
     * The popup and its child views are built once in setLoginPasswordView and reused for every
     * opening.
     */
    private PopupView mLoginPasswordView;
    private EditText mLoginEdt;
    private TextView mLoginNotice;
    private TextView mLoginCancelTv;
    private TextView mLoginSureTv;

    private VerifyOldLoginPwdBiz mVerifyOldLoginPwdBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.setting_account_security_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.change_login_password_rela).setOnClickListener(this);
        findViewById(R.id.change_pay_password_rela).setOnClickListener(this);
        findViewById(R.id.change_bind_phone_rela).setOnClickListener(this);
        mModifyPayPassword = (TextView) findViewById(R.id.modify_pay_password);
        mBindPhoneNumber = (TextView) findViewById(R.id.bind_phone_number);
    }

    @Override
    protected void initialize() {
        mHasPayPw = DaoSharedPreferences.getInstance().getHasPassWord();
        if ("0".equals(mHasPayPw)) {
            mModifyPayPassword.setText(R.string.set_pay_password);
        } else if ("1".equals(mHasPayPw)) {
            mModifyPayPassword.setText(R.string.modify_pay_password);
        }

        // The member_name of the stored user info is shown as the bound phone text.
        mBindPhoneNumber.setText(DaoSharedPreferences.getInstance().getUserInfo().member_name);

        // The popup views must exist before initBiz, because the verify callbacks use
        // mLoginPasswordView, mLoginEdt and mLoginNotice.
        setLoginPasswordView();

        initBiz();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is read again on each resume, so the row label reflects a change made while
        // another screen was on top.
        mHasPayPw = DaoSharedPreferences.getInstance().getHasPassWord();
        if ("0".equals(mHasPayPw)) {
            mModifyPayPassword.setText(R.string.set_pay_password);
        } else if ("1".equals(mHasPayPw)) {
            mModifyPayPassword.setText(R.string.modify_pay_password);
        }
    }

    private void initBiz() {

        /**
         * 旧登陆密码验证结果监听
         */
        mVerifyOldLoginPwdBiz = new VerifyOldLoginPwdBiz(new VerifyOldLoginPwdBiz.OnVerifyListener() {
            @Override
            public void onVerifySuccess() {
                // On success, the modify-password screen opens, the popup closes and the typed
                // password is cleared.
                startIntent(SettingModifyPasswordActivity.class);
                mLoginPasswordView.dismissView();
                mLoginEdt.setText("");
            }

            @Override
            public void onVerifyFail(String s, int errorType) {
                // On failure, the message is shown as a toast, the error notice appears and the
                // field is cleared for a new attempt.
                ToastUtil.show(SettingAccountSecurityActivity.this, s);
                mLoginNotice.setVisibility(View.VISIBLE);
                mLoginEdt.setText("");
            }
        });

    }

    private void setLoginPasswordView() {
        //设置PasswordPopupWindow
        View loginPasswordView = LayoutInflater.from(this).inflate(R.layout.setting_popup_modify_login_password,null);
        mLoginPasswordView = new PopupView(this,loginPasswordView);
        mLoginCancelTv = (TextView) loginPasswordView.findViewById(R.id.cancel);
        mLoginSureTv = (TextView) loginPasswordView.findViewById(R.id.sure);
        mLoginEdt = (EditText) loginPasswordView.findViewById(R.id.edit_login_password);
        mLoginNotice = (TextView) loginPasswordView.findViewById(R.id.error_notice);
        // Focus changes on the password field hide the error notice, as handled in onFocusChange.
        mLoginEdt.setOnFocusChangeListener(this);
        mLoginCancelTv.setOnClickListener(this);
        mLoginSureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new Bundle is created on every click; only the pay password and bind phone rows fill
        // it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.change_login_password_rela:
                mLoginPasswordView.showView(v);
                break;

            case R.id.change_pay_password_rela:
                // "0" opens SettingPayPasswordActivity titled "设置支付密码", and "1" opens
                // SettingModifyPayPasswordActivity.
                if ("0".equals(mHasPayPw)) {
                    bundle.putString("extra:title","设置支付密码");
                    startIntent(SettingPayPasswordActivity.class, bundle);
                } else if ("1".equals(mHasPayPw)) {
                    startIntent(SettingModifyPayPasswordActivity.class);
                }
                break;

            case R.id.change_bind_phone_rela:
                // Changing the bound phone reuses SettingPayPasswordActivity, with a different
                // title extra.
                bundle.putString("extra:title","修改绑定手机");
                startIntent(SettingPayPasswordActivity.class, bundle);
                break;

            // The cancel and sure ids belong to the popup's views, which share this same click
            // listener.
            case R.id.cancel:
                mLoginPasswordView.dismissView();
                mLoginEdt.setText("");
                break;

            case R.id.sure:
                // The input is trimmed before the empty check, so "   " counts as empty and sends
                // no request.
                String loginPW = mLoginEdt.getText().toString().trim();
                if (TextUtils.isEmpty(loginPW)) {
                    ToastUtil.show(this, "密码不能为空");
                } else {
                    mVerifyOldLoginPwdBiz.request(loginPW);
                }
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The notice is hidden only when the field gains focus while the notice is showing.
        // INVISIBLE keeps the notice's space in the layout, so the popup does not change size.
        if(v == mLoginEdt && hasFocus && mLoginNotice.getVisibility() == View.VISIBLE) {
            mLoginNotice.setVisibility(View.INVISIBLE);
        }
    }
}
