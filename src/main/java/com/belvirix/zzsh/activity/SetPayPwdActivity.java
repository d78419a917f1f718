/*
 * Takes a new pay password twice and sends it with the code from extra:code to
 * Member/Account/updatePayPwd through an inner HttpBiz. onClick requires six digits and matching
 * entries before it shows the loading dialog and calls request. onResponse confirms and closes the
 * screen; onFailure shows the server message and keeps it open. The layout is shared with the
 * login-password screen, so findView sets its own title and hints.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回支付密码第二步：输入两次6位数字支付密码。The SMS code checked in FindPayPwdActivity comes as
 * extra:code and goes with the new pay password; on success the screen closes.
 */
public class SetPayPwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText mNewPwdEt;
    private EditText mConfirmPwdEt;
    /**
     * Null when the extra is absent; request then sends an empty vc.
     */
    private String mCode;
    private SetPayPwdBiz mSetPayPwdBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_set_pwd);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.set_pwd_title_tv)).setText("设置支付密码");
        findViewById(R.id.set_pwd_back_tv).setOnClickListener(this);
        mNewPwdEt = (EditText) findViewById(R.id.set_pwd_new_et);
        mConfirmPwdEt = (EditText) findViewById(R.id.set_pwd_confirm_et);
        mNewPwdEt.setHint("请输入6位数字支付密码");
        mConfirmPwdEt.setHint("请再次输入支付密码");
        findViewById(R.id.set_pwd_sure_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mCode = getIntent().getStringExtra("extra:code");
        mSetPayPwdBiz = new SetPayPwdBiz();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.set_pwd_back_tv) {
            finish();
        } else if (id == R.id.set_pwd_sure_tv) {
            String pwd = mNewPwdEt.getText().toString().trim();
            String confirm = mConfirmPwdEt.getText().toString().trim();
            // The pattern \d{6} must match the whole trimmed text: "123456" passes, while "12345a"
            // and "1234567" fail.
            if (!pwd.matches("\\d{6}")) {
                ToastUtil.show(this, "支付密码为6位数字");
                return;
            }
            // Both fields are trimmed, so spaces around either entry do not cause a mismatch.
            if (!pwd.equals(confirm)) {
                ToastUtil.show(this, "两次输入的密码不一致");
                return;
            }
            showLoadingProgressDialog();
            mSetPayPwdBiz.request(mCode, pwd);
        }
    }

    /** 重置支付密码 (Member/Account/updatePayPwd) with the SMS code instead of the old pay password. */
    private class SetPayPwdBiz extends HttpBiz {

        void request(String code, String newPwd) {
            JSONObject params = new JSONObject();
            try {
                // The parameters are key from the base token helper, vc for the code and newpaypwd
                // for the password.
                params.put("key", getCurrentTokenInfo());
                params.put("vc", code == null ? "" : code);
                params.put("newpaypwd", newPwd);
                doOInPost("Member/Account/updatePayPwd", params);
            } catch (JSONException e) {
                LogUtil.error(SetPayPwdActivity.class, e.getMessage());
            }
        }

        /**
         * Any reply that reaches onResponse counts as success; the body is not read.
         */
        @Override
        public void onResponse(String result, int requestCode) {
            dismissProgressDialog();
            ToastUtil.show(SetPayPwdActivity.this, "支付密码设置成功");
            finish();
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            dismissProgressDialog();
            ToastUtil.show(SetPayPwdActivity.this, error);
        }
    }
}
