/*
 * Checks an SMS code before the user may set a payment password. Tapping the code button disables
 * it, counts down from 60 once per second through mHandler and runnable, and asks
 * ChangePhoneTelVcodeBiz to send a code. A success stores the returned code and starts a 10-minute
 * CountDownTimer that resets it; a failure restores the button at once. The next button sends the
 * entered code to ChangePhoneCheckBiz, and on success opens SetPayPwdActivity with that code and
 * finishes.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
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

public class FindPayPwdActivity extends BaseActivity implements View.OnClickListener {
	private TextView mGetVcodeBtn;
	private ClearEditText mTelVcodeEt;
	
	/**
	 * 600 * 1000 ms, so a received code is kept for 10 minutes.
	 */
	private static final int TIME_LIMT = 600 * 1000;
	private CountDownTimer mVcodeTimer;
	private Handler mHandler = new Handler();
	private String mTelVcode = "1x1";
	private boolean isEffective = true;
	private ChangePhoneTelVcodeBiz mTelVcodeBiz;
	private ChangePhoneCheckBiz mChangePhoneCheckBiz;
	private TextView mTitleTv;
	private boolean mIsFromMy=false;
	
	@Override
	protected void onCreate(Bundle arg0,String notifyMessage) {
		setContentView(R.layout.find_pay_pwd_activity);
	}

	@Override
	protected void onDestroy() {
		// Stops the per-second runnable and the expiry timer so neither runs against a destroyed
		// activity.
		mHandler.removeCallbacks(runnable);
		if (mVcodeTimer != null) {
			mVcodeTimer.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	protected void findView() {
		mGetVcodeBtn = (TextView) findViewById(R.id.getvcode_tv);
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mGetVcodeBtn.setOnClickListener(this);
		mTelVcodeEt = (ClearEditText) findViewById(R.id.telvcode_et);
		// Read again in findPwdNext just before it is used.
		vCode = mTelVcodeEt.getText().toString();
		findViewById(R.id.find_pwd_btn).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		// The flag only changes the title text.
		mIsFromMy = getIntent().getBooleanExtra("extra:from_my", false);
		if(mIsFromMy){
			mTitleTv.setText("设置支付密码");
		}
		mTelVcodeBiz = new ChangePhoneTelVcodeBiz(new ChangePhoneTelVcodeBiz.OnTelVcodeListener(){

			@Override
			public void onTelVcodeSuccess(String telVcode) {
				mTelVcode = telVcode;
				effectiveVcodeCount();
			}

			@Override
			public void onTelVcodeFail(String onFailStr, int errorNo) {
				initVcodeState();
				ToastUtil.show(FindPayPwdActivity.this, onFailStr);
			}
			
		});
		
		mChangePhoneCheckBiz = new ChangePhoneCheckBiz(new ChangePhoneCheckBiz.OnCheckListener(){

			@Override
			public void onQuickLoginSuccess() {
				Intent i = new Intent();
				// vCode holds the text findPwdNext read just before sending the check.
				i.putExtra("extra:code",vCode);
				i.setClass(FindPayPwdActivity.this,SetPayPwdActivity.class);
				startActivity(i);
				finish();
			}

			@Override
			public void onQuickLoginFail(String onFailStr, int errorNo) {
				ToastUtil.show(FindPayPwdActivity.this, onFailStr);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getvcode_tv:
			getTelVcode();
			break;
		case R.id.find_pwd_btn:
			findPwdNext();
			break;
		}
	}
	
	private void getTelVcode() {
		// Stays false while the countdown runs, and returns to true when it ends or the request
		// fails.
		isEffective = false;
		timeCount = 60;

		mGetVcodeBtn.setClickable(false);
		mGetVcodeBtn.setText(getString(R.string.reget_tel_code_count, ""
				+ timeCount));
		mGetVcodeBtn.setBackgroundResource(R.drawable.shap_telcode_disable_bg);
		mGetVcodeBtn.setTextColor(getResources().getColor(R.color.white));
		// The first tick comes after one second; 60 ticks bring the count to 0.
		mHandler.postDelayed(runnable, 1000);

		mTelVcodeBiz.request("");
	}

	private void effectiveVcodeCount() {
		if (mVcodeTimer != null) {
			mVcodeTimer.cancel();
		}
		// Any earlier timer is cancelled first, so only the newest code has a pending expiry.
		mVcodeTimer = new CountDownTimer(TIME_LIMT, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				mTelVcode = "1x1";
			}
		}.start();
	}

	private void initVcode() {
		mGetVcodeBtn.setClickable(true);
		mGetVcodeBtn.setBackgroundResource(R.drawable.orange_btn);
		mGetVcodeBtn.setText(getString(R.string.reget_tel_code));
		mGetVcodeBtn.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * On failure, restores the button, resets the stored code and stops the countdown in one step.
	 */
	private void initVcodeState() {
		initVcode();
		mTelVcode = "1x1";
		mHandler.removeCallbacks(runnable);
		isEffective = true;
	}

	/**
	 * Shared by getTelVcode, which sets it to 60, and runnable, which counts it down.
	 */
	private int timeCount;
	private Runnable runnable = new Runnable() {

		public void run() {
			timeCount = timeCount - 1;
			mGetVcodeBtn.setText(getString(R.string.reget_tel_code_count, ""
					+ timeCount));
			// Example: starting at 60, the label reads 59 after one second and the button becomes
			// active again after 60 seconds.
			if (timeCount == 0) {
				initVcode();
				isEffective = true;
			} else {
				mHandler.postDelayed(this, 1000);
			}
		}
	};
	private String vCode ;

	private void findPwdNext() {
		vCode = mTelVcodeEt.getText().toString();
		// Shows a warning and sends nothing when the field is empty.
		if (TextUtils.isEmpty(vCode)) {
			ToastUtil.show(FindPayPwdActivity.this,getString(R.string.tel_vcode_blank));
		} else {
				mChangePhoneCheckBiz.request(vCode, "");
			}
	}
}
