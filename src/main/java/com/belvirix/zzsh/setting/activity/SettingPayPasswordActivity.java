/*
 * Verifies an SMS code sent to the bound phone, then either saves a six-digit pay password or
 * moves on to binding a new phone, depending on the title passed in the intent. initialize chooses
 * the mode once and stores it in mBindPhone, hides the password fields in bind mode, and wires two
 * biz objects whose callbacks drive the screen. A successful code request starts a 60-second
 * resend countdown, and a successful check closes the screen. onClick validates the input and
 * calls the check biz, and mBindPhone decides the code type ("2" or "4") for both the code request
 * and the check.
 */
package com.belvirix.zzsh.setting.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.MyBindPhoneNextActivity;
import com.belvirix.zzsh.biz.CheckTelCodeBiz;
import com.belvirix.zzsh.biz.PayPwdTelCodeBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

/**
 * 短信验证页，按 extra:title 区分：
 * "设置支付密码"：验证码 + 6 位支付密码，设置成功后关闭；
 * "修改绑定手机"：验证当前手机的验证码，通过后进入绑定新手机
 */
public class SettingPayPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Compared exactly with the title extra; any other title, including the default one, falls
     * into pay-password mode.
     */
    private static final String TITLE_BIND_PHONE = "修改绑定手机";
    /**
     * 验证码类型：2 修改手机号，4 支付密码
     */
    private static final String TYPE_PHONE = "2";
    private static final String TYPE_PAY_PWD = "4";

    /**
     * Disabled while a code request is pending or the countdown runs; re-enabled on request
     * failure or when the timer finishes.
     */
    private TextView mGetCodeTv;
    private EditText mCodeEt;
    private EditText mPayPwdEt;
    private EditText mConfirmPwdEt;
    /**
     * Set once in initialize and read later by onClick and the check callback, so the mode can't
     * change while the screen is open.
     */
    private boolean mBindPhone;
    private PayPwdTelCodeBiz mTelCodeBiz;
    private CheckTelCodeBiz mCheckTelCodeBiz;
    /**
     * Kept so onDestroy can cancel it; stays null until a code request has succeeded.
     */
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.setting_pay_password_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.left_iv).setOnClickListener(this);
        mGetCodeTv = (TextView) findViewById(R.id.get_code_tv);
        mCodeEt = (EditText) findViewById(R.id.code_et);
        mPayPwdEt = (EditText) findViewById(R.id.pay_password_et);
        mConfirmPwdEt = (EditText) findViewById(R.id.confirm_pay_password_et);
        mGetCodeTv.setOnClickListener(this);
        findViewById(R.id.sure_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // A missing or empty extra falls back to the pay-password title, so a plain launch opens
        // pay-password mode.
        String title = getIntent().getStringExtra("extra:title");
        if (TextUtils.isEmpty(title)) {
            title = "设置支付密码";
        }
        ((TextView) findViewById(R.id.title_tv)).setText(title);
        // Example: title "修改绑定手机" gives true, and the password fields are hidden; "设置支付密码" gives
        // false.
        mBindPhone = TITLE_BIND_PHONE.equals(title);
        if (mBindPhone) {
            mPayPwdEt.setVisibility(View.GONE);
            mConfirmPwdEt.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.sure_tv)).setText("下一步");
        }
        // A null user info, or a null mobile in it (checked below), shows an empty number rather
        // than "null".
        String mobile = DaoSharedPreferences.getInstance().getUserInfo() == null ? ""
                : DaoSharedPreferences.getInstance().getUserInfo().mobile;
        ((TextView) findViewById(R.id.phone_tv)).setText("验证码将发送到当前绑定手机 " + (mobile == null ? "" : mobile));
        mTelCodeBiz = new PayPwdTelCodeBiz(new PayPwdTelCodeBiz.OnTelCodeListener() {
            @Override
            public void onTelCodeSuccess() {
                ToastUtil.show(SettingPayPasswordActivity.this, "验证码已发送");
                startCountDown();
            }

            @Override
            public void onTelCodeFail(String s, int errCode) {
                // Re-enables the button that onClick disabled before the request, so the user can
                // retry.
                mGetCodeTv.setEnabled(true);
                ToastUtil.show(SettingPayPasswordActivity.this, s);
            }
        });
        mCheckTelCodeBiz = new CheckTelCodeBiz(new CheckTelCodeBiz.OnCheckListener() {
            @Override
            public void onCheckSuccess() {
                dismissProgressDialog();
                // Bind mode opens the next binding step; pay-password mode records locally that a
                // password now exists and sends broadcast 41.
                if (mBindPhone) {
                    startIntent(MyBindPhoneNextActivity.class);
                } else {
                    DaoSharedPreferences.getInstance().setHasPassWord("1");
                    ToastUtil.show(SettingPayPasswordActivity.this, "支付密码设置成功");
                    sendBroadcast(41);
                }
                // Runs in both branches, so this screen never stays open after a successful check.
                finish();
            }

            @Override
            public void onCheckFail(String result, int code) {
                // On failure the screen stays open with its input intact, so the user can correct
                // the code and submit again.
                dismissProgressDialog();
                ToastUtil.show(SettingPayPasswordActivity.this, result);
            }
        });
    }

    /**
     * Ticks every 1000 ms for 60000 ms; e.g. millisUntilFinished 42300 shows "42秒后重发", because
     * integer division truncates.
     */
    private void startCountDown() {
        mGetCodeTv.setEnabled(false);
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetCodeTv.setText((millisUntilFinished / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                // Restores the button's label and lets a new code be requested.
                mGetCodeTv.setEnabled(true);
                mGetCodeTv.setText("获取验证码");
            }
        };
        mTimer.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.get_code_tv) {
            // Disabled before the request is sent, so repeated taps can't send several code
            // requests.
            mGetCodeTv.setEnabled(false);
            mTelCodeBiz.getPhoneVc(mBindPhone ? TYPE_PHONE : TYPE_PAY_PWD);
        } else if (id == R.id.sure_tv) {
            // The code only has to be non-empty after trimming; its format is checked by the
            // server.
            String code = mCodeEt.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show(this, "请输入验证码");
                return;
            }
            // Bind mode checks only the code, with type "2", and skips the password checks.
            if (mBindPhone) {
                showLoadingProgressDialog();
                mCheckTelCodeBiz.checkVc(code, TYPE_PHONE);
                return;
            }
            String pwd = mPayPwdEt.getText().toString().trim();
            // After trimming, the password must be exactly six digits: "123456" passes, "12345"
            // and "12a456" fail.
            if (!pwd.matches("\\d{6}")) {
                ToastUtil.show(this, "支付密码为6位数字");
                return;
            }
            // The confirmation is trimmed the same way, so surrounding spaces don't cause a
            // mismatch.
            if (!pwd.equals(mConfirmPwdEt.getText().toString().trim())) {
                ToastUtil.show(this, "两次输入的密码不一致");
                return;
            }
            showLoadingProgressDialog();
            // The code and the new password are sent in one call with type "4"; the result arrives
            // through onCheckSuccess or onCheckFail.
            mCheckTelCodeBiz.setPayPw(code, pwd, TYPE_PAY_PWD);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the ticks from updating views after the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
