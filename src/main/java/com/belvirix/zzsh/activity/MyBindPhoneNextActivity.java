/*
 * Second step of changing the phone number: the user types a new number, asks for an SMS code to
 * be sent to it, and submits the code and number together. It uses the same resend countdown as
 * the first step, a Handler runnable that lowers a 60-second count on the button each second, plus
 * a 10-minute timer started when the send succeeds. A successful check shows a completion toast
 * and closes the page. Both the code request and the check use the number currently in the phone
 * field, so editing it between the two steps sends different numbers.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.ChangePhoneCheckBiz;
import com.belvirix.zzsh.biz.ChangePhoneTelVcodeBiz;
import com.belvirix.zzsh.widget.ClearEditText;

/**
 * 手机认证下一步页面（修改）
 *
 */
public class MyBindPhoneNextActivity extends BaseActivity implements View.OnClickListener {


    private TextView mGetVcodeBtn;
    private ClearEditText mTelVcodeEt;
    private CountDownTimer mVcodeTimer;
    private ChangePhoneTelVcodeBiz mChangePhoneTelVcodeBiz;
    private ChangePhoneCheckBiz mChangePhoneCheckBiz;
    private int timeCount;
    private ClearEditText mPhoneEt;
    private Handler mHandler = new Handler();

    /**
     * Runs once a second. It lowers timeCount and shows it on the button. At zero it restores the
     * button and returns without reposting. From 60, the sixtieth run ends the countdown.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            timeCount--;
            mGetVcodeBtn.setText(getString(R.string.reget_tel_code_count, "" + timeCount));
            if (timeCount == 0) {
                initVcode();
                return;
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.my_bind_phone_next_activity);
    }

    @Override
    protected void findView() {

        mGetVcodeBtn = findViewById(R.id.getvcode_tv);
        mGetVcodeBtn.setOnClickListener(this);
        findViewById(R.id.next_tv).setOnClickListener(this);
        mTelVcodeEt = findViewById(R.id.telvcode_et);
        mPhoneEt = findViewById(R.id.phone_et);
    }

    @Override
    protected void initialize() {

        //1.获取验证码监听
        mChangePhoneTelVcodeBiz = new ChangePhoneTelVcodeBiz(new ChangePhoneTelVcodeBiz.OnTelVcodeListener() {

            @Override
            public void onTelVcodeSuccess(String msg) {
                effectiveVcodeCount();
            }

            @Override
            public void onTelVcodeFail(String msg, int errorType) {
                initVcodeState();
                ToastUtil.show(MyBindPhoneNextActivity.this, msg);
            }
        });

        //2.验证接口,验证成功提示用户修改手机号码完成并关闭页面
        mChangePhoneCheckBiz = new ChangePhoneCheckBiz(new ChangePhoneCheckBiz.OnCheckListener() {
            @Override
            public void onQuickLoginSuccess() {
                // The change counts as complete when the check succeeds, and the page simply
                // finishes with no result passed back.
                ToastUtil.show(MyBindPhoneNextActivity.this, "修改手机号完成~");
                finish();
            }

            @Override
            public void onQuickLoginFail(String msg, int errorType) {
                ToastUtil.show(MyBindPhoneNextActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getvcode_tv:
                getTelVcode();
                break;
            case R.id.next_tv:
                // The code is read once into telVcode, but the phone field is read again for the
                // check and for the request.
                String telVcode = mTelVcodeEt.getText().toString();
                // Checks run in order: the code first, then the phone number. Only whitespace-free
                // empty fields are rejected, and only the first missing field is reported.
                if (TextUtils.isEmpty(telVcode)) {
                    ToastUtil.show(this, getString(R.string.tel_vcode_blank));
                    return;
                }
                if (TextUtils.isEmpty(mPhoneEt.getText().toString())) {
                    ToastUtil.show(this, "请填写手机号码！");
                    return;
                }
                // Unlike the first step, the number sent is the one typed here, not the stored
                // user mobile.
                mChangePhoneCheckBiz.request(telVcode, mPhoneEt.getText().toString());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown and the validity timer so neither runs against this page's views
        // after it is destroyed.
        mHandler.removeCallbacks(runnable);
        if (mVcodeTimer != null) {
            mVcodeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 获取手机验证码
     */
    private void getTelVcode() {
        // The button is locked before the countdown runnable is posted, so repeated taps cannot
        // stack extra runnables and speed up the count.
        timeCount = 60;
        mGetVcodeBtn.setClickable(false);
        mGetVcodeBtn.setText(getString(R.string.reget_tel_code_count, "" + timeCount));
        mGetVcodeBtn.setBackgroundResource(R.drawable.shap_telcode_disable_bg);
        mGetVcodeBtn.setTextColor(getResources().getColor(R.color.white));
        mHandler.postDelayed(runnable, 1000);
        // Sends the number exactly as typed. This path has no emptiness check of its own, unlike
        // the next button.
        mChangePhoneTelVcodeBiz.request(mPhoneEt.getText().toString());
    }

    /**
     * 验证码有效期计时器（10分钟）
     */
    private void effectiveVcodeCount() {
        // Cancelling the previous timer keeps a single 600000 ms (10-minute) timer alive when
        // codes are requested more than once.
        if (mVcodeTimer != null) {
            mVcodeTimer.cancel();
        }

        mVcodeTimer = new CountDownTimer(600000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * 恢复按钮的文字、颜色和可点击状态，并停止倒计时
     */
    private void initVcodeState() {
        // Restores the button and removes any pending countdown step, so a failed send unlocks the
        // button at once.
        initVcode();
        mHandler.removeCallbacks(runnable);
    }

    private void initVcode() {
        mGetVcodeBtn.setClickable(true);
        mGetVcodeBtn.setText(getString(R.string.reget_tel_code));
        mGetVcodeBtn.setBackgroundResource(R.drawable.orange_btn);
        mGetVcodeBtn.setTextColor(getResources().getColor(R.color.white));
    }
}
