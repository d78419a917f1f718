/*
 * Confirms the user's current phone number with an SMS code before the number can be changed. The
 * code is always sent to, and checked against, the mobile number held in the app's user info, so
 * the user only types the code. Tapping the get-code button starts a 60-second countdown on that
 * button, driven by a Handler runnable that reposts itself each second, and then sends the
 * request. A successful send starts a 10-minute timer. A successful check opens
 * MyBindPhoneNextActivity and closes this page.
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
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.biz.ChangePhoneCheckBiz;
import com.belvirix.zzsh.biz.ChangePhoneTelVcodeBiz;
import com.belvirix.zzsh.widget.ClearEditText;

/**
 * 手机认证页面（验证当前手机号）
 *
 */
public class MyBindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private TextView mMsgTv;
    private TextView mGetVcodeBtn;
    private ClearEditText mTelVcodeEt;
    private CountDownTimer mVcodeTimer;
    private ChangePhoneTelVcodeBiz mChangePhoneTelVcodeBiz;
    private ChangePhoneCheckBiz mChangePhoneCheckBiz;
    private int timeCount;
    private Handler mHandler = new Handler();
    /**
     * Each run lowers timeCount by one and shows it on the button, then reposts itself one second
     * later. Starting from 60, the first run shows 59 and the sixtieth run reaches 0. That run
     * calls initVcode, which overwrites the "0" text, and it returns without reposting, so the
     * countdown stops by itself.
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
        setContentView(R.layout.my_bind_phone_activity);

    }

    @Override
    protected void findView() {
        mGetVcodeBtn = findViewById(R.id.getvcode_tv);
        mGetVcodeBtn.setOnClickListener(this);
        findViewById(R.id.next_tv).setOnClickListener(this);
        mTelVcodeEt = findViewById(R.id.telvcode_et);

    }

    @Override
    protected void initialize() {
        mMsgTv = findViewById(R.id.msg_tv);
        // The same stored mobile number is used both for sending the code and for checking it, so
        // this message names the number the code really went to.
        mMsgTv.setText("我们已经给您的手机" + App.getInstance().getUserInfo().mobile + "发送了一条短信");

        //1.获取验证码监听
        mChangePhoneTelVcodeBiz = new ChangePhoneTelVcodeBiz(new ChangePhoneTelVcodeBiz.OnTelVcodeListener() {

            @Override
            public void onTelVcodeSuccess(String msg) {
                effectiveVcodeCount();
            }

            @Override
            public void onTelVcodeFail(String msg, int errorType) {
                initVcodeState();
                ToastUtil.show(MyBindPhoneActivity.this, msg);
            }
        });

        //2.验证接口,验证成功跳转到下一步，即修改手机号码页面
        mChangePhoneCheckBiz = new ChangePhoneCheckBiz(new ChangePhoneCheckBiz.OnCheckListener() {
            @Override
            public void onQuickLoginSuccess() {
                startIntent(MyBindPhoneNextActivity.class);
                finish();
            }

            @Override
            public void onQuickLoginFail(String msg, int errorType) {
                ToastUtil.show(MyBindPhoneActivity.this, msg);
            }
        });
    }


    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.getvcode_tv://获取验证码
                getTelVcode();
                break;

            case R.id.next_tv://验证按钮的下一步
                // The typed code is not trimmed, so whitespace alone passes this check. Only a
                // truly empty field is stopped here, and no request is sent.
                if (TextUtils.isEmpty(mTelVcodeEt.getText().toString())) {
                    ToastUtil.show(MyBindPhoneActivity.this, getString(R.string.tel_vcode_blank));
                    return;
                }
                // The server checks the code together with the stored mobile number, not with any
                // number the user typed.
                mChangePhoneCheckBiz.request(mTelVcodeEt.getText().toString(), App.getInstance().getUserInfo().mobile);
                break;

        }

    }

    /**
     * 获取手机验证码
     */
    private void getTelVcode() {
        // The count resets to 60 on every tap. The button is made unclickable so a second tap
        // cannot post another runnable while one is pending. Two pending runnables would lower the
        // count twice per second.
        timeCount = 60;
        mGetVcodeBtn.setClickable(false); //变不可点击
        mGetVcodeBtn.setText(getString(R.string.reget_tel_code_count, "" + timeCount));//初始60秒 更改为倒计时
        mGetVcodeBtn.setBackgroundResource(R.drawable.shap_telcode_disable_bg);//背景换灰色
        mGetVcodeBtn.setTextColor(getResources().getColor(R.color.white));
        // The countdown starts before the request goes out. The button stays locked while the
        // request is pending, and a failure unlocks it through initVcodeState.
        mHandler.postDelayed(runnable, 1000);
        mChangePhoneTelVcodeBiz.request(App.getInstance().getUserInfo().mobile);
    }

    /**
     * 验证码有效期计时器（10分钟）
     */
    private void effectiveVcodeCount() {
        // Any earlier validity timer is cancelled first, so repeated successful sends leave only
        // one 10-minute timer (600000 ms, ticking every 1000 ms) running.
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
        // Restoring the button alone would leave the pending runnable running. Removing it stops
        // the countdown from changing the text again.
        initVcode();
        mHandler.removeCallbacks(runnable);
    }

    /**
     * Resets only the button's look and clickability. It is also called from the runnable at zero,
     * when no repost is pending.
     */
    private void initVcode() {
        mGetVcodeBtn.setClickable(true);
        mGetVcodeBtn.setText(getString(R.string.reget_tel_code));
        mGetVcodeBtn.setBackgroundResource(R.drawable.orange_btn);//按钮背景
        mGetVcodeBtn.setTextColor(getResources().getColor(R.color.white));//文字颜色
    }

    @Override
    protected void onDestroy() {
        // Removing the runnable and cancelling the timer stops later callbacks from touching this
        // page's views after it is destroyed.
        mHandler.removeCallbacks(runnable);
        if (mVcodeTimer != null) {
            mVcodeTimer.cancel();
        }
        super.onDestroy();
    }
}
