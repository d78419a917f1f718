/*
 * Last step of the login-password reset: the user types a new password twice, and the phone, code
 * and token received as extras go with it to HttpConstants.RESET_PASSWORD through ResetPwdBiz.
 * onClick checks a length of 6 to 20 characters and that both entries match, then shows the
 * loading dialog. The request sends no login key, only the extras and the new password. onResponse
 * asks the user to log in again and closes the screen; onFailure shows the server message.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码第二步：输入两次新密码。Reads extra:mobile, extra:code and extra:key from FindPwdActivity
 * and resets the login password with them; on success the screen closes.
 */
public class SetPwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText mNewPwdEt;
    private EditText mConfirmPwdEt;
    /**
     * Like mCode and mKey, this may be null; request sends an empty string in place of any that
     * are null or empty.
     */
    private String mMobile;
    private String mCode;
    private String mKey;
    private ResetPwdBiz mResetPwdBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_set_pwd);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.set_pwd_title_tv)).setText("设置新密码");
        findViewById(R.id.set_pwd_back_tv).setOnClickListener(this);
        mNewPwdEt = (EditText) findViewById(R.id.set_pwd_new_et);
        mConfirmPwdEt = (EditText) findViewById(R.id.set_pwd_confirm_et);
        findViewById(R.id.set_pwd_sure_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mMobile = getIntent().getStringExtra("extra:mobile");
        mCode = getIntent().getStringExtra("extra:code");
        mKey = getIntent().getStringExtra("extra:key");
        mResetPwdBiz = new ResetPwdBiz();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.set_pwd_back_tv) {
            finish();
        } else if (id == R.id.set_pwd_sure_tv) {
            String pwd = mNewPwdEt.getText().toString().trim();
            String confirm = mConfirmPwdEt.getText().toString().trim();
            // The length is counted after trimming and any characters are allowed: "abc123"
            // passes, while "abc12" fails.
            if (pwd.length() < 6 || pwd.length() > 20) {
                ToastUtil.show(this, "请输入6-20位新密码");
                return;
            }
            if (!pwd.equals(confirm)) {
                ToastUtil.show(this, "两次输入的密码不一致");
                return;
            }
            showLoadingProgressDialog();
            mResetPwdBiz.request(mMobile, mCode, mKey, pwd);
        }
    }

    /** 重置密码 (HttpConstants.RESET_PASSWORD) with the checked phone and code. */
    private class ResetPwdBiz extends HttpBiz {

        /**
         * The server names differ from the extras: phone, vcode, and token, which is filled from
         * extra:key, then password.
         */
        void request(String mobile, String code, String token, String password) {
            JSONObject params = new JSONObject();
            try {
                params.put("phone", TextUtils.isEmpty(mobile) ? "" : mobile);
                params.put("vcode", TextUtils.isEmpty(code) ? "" : code);
                params.put("token", TextUtils.isEmpty(token) ? "" : token);
                params.put("password", password);
                doOInPost(HttpConstants.RESET_PASSWORD, params);
            } catch (JSONException e) {
                LogUtil.error(SetPwdActivity.class, e.getMessage());
            }
        }

        /**
         * The body is not read; reaching onResponse counts as success.
         */
        @Override
        public void onResponse(String result, int requestCode) {
            dismissProgressDialog();
            ToastUtil.show(SetPwdActivity.this, "密码设置成功，请重新登录");
            finish();
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            dismissProgressDialog();
            ToastUtil.show(SetPwdActivity.this, error);
        }
    }
}
