/*
 * Recovers a login password by phone number and SMS code. The code button checks the number, then
 * runs the same 60-second button countdown through mHandler and runnable while QuickLoginVcodeBiz
 * sends the code. A success keeps the returned code for 10 minutes. Editing the number while the
 * countdown runs cancels it. The next button sends the typed code to FindPwdVcodeBiz; on success
 * the token is saved twice in DaoSharedPreferences and SetPwdActivity opens with the mobile, the
 * code and the token.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CommonUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.FindPwdVcodeBiz;
import com.belvirix.zzsh.biz.QuickLoginVcodeBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.widget.ClearEditText;

public class FindPwdActivity extends BaseActivity implements View.OnClickListener {
	private TextView mPhoneEt;
	private TextView mGetVcodeBtn;
	private ClearEditText mTelVcodeEt;
	/**
	 * Set by findView and findPwdNext; getTelVcode uses a local variable of the same name instead.
	 */
	private String mobile;

	private static final int TIME_LIMT = 600 * 1000;
	private CountDownTimer mVcodeTimer;
	private Handler mHandler = new Handler();
	private String mTelVcode = "1x1";
	private boolean isEffective = true;
	private QuickLoginVcodeBiz mTelVcodeBiz;
	private FindPwdVcodeBiz mFindPwdVcodeBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState,String tag) {
		setContentView(R.layout.find_pwd_activity);
	}

	@Override
	protected void findView() {
		mGetVcodeBtn = (TextView) findViewById(R.id.getvcode_tv);
		mGetVcodeBtn.setOnClickListener(this);
		mTelVcodeEt = (ClearEditText) findViewById(R.id.telvcode_et);
		mPhoneEt = (TextView) findViewById(R.id.phone_et);
		vCode = mTelVcodeEt.getText().toString();
		// Refreshed in findPwdNext, so the success callback gets the number that was present when
		// the check was sent.
		mobile = mPhoneEt.getText().toString().trim();
		mPhoneEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A countdown started for an earlier number is stopped, and the button becomes
				// usable again for the new one.
				if (!isEffective) {
					initVcode();
					mTelVcode = "1x1";
					mHandler.removeCallbacks(runnable);
				}
				// Runs on every edit, whether or not a countdown was active.
				isEffective = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		findViewById(R.id.find_pwd_btn).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mTelVcodeBiz = new QuickLoginVcodeBiz(
				new QuickLoginVcodeBiz.OnQuickLogoinVCListener() {

					@Override
					public void onTelVcodeSuccess(String telVcode) {
						mTelVcode = telVcode;
						effectiveVcodeCount();
					}

					@Override
					public void onTelVcodeFail(String onFailStr, int errorNo) {
						initVcodeState();
						ToastUtil.show(FindPwdActivity.this,onFailStr);
					}
				});
		
		mFindPwdVcodeBiz = new FindPwdVcodeBiz(new FindPwdVcodeBiz.OnFindPwdVCListener(){

			@Override
			public void onFindVcodeSuccess(String token) {
				Intent i = new Intent();
				i.putExtra("extra:mobile", mobile);
				i.putExtra("extra:code", vCode);
				i.putExtra("extra:key", token);
				// The same token is stored as both the token code and the token info.
				DaoSharedPreferences.getInstance().setCurrentTokenCode(token);
				DaoSharedPreferences.getInstance().setCurrentTokenInfo(token);
				i.setClass(FindPwdActivity.this, SetPwdActivity.class);
				// The activity is not finished, so pressing back returns here.
				startActivity(i);
			}

			@Override
			public void onFindVcodeFail(String onFailStr, int errorNo) {
				ToastUtil.show(FindPwdActivity.this,onFailStr);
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
		// Set before validation, so an early return leaves it false until the phone text changes.
		isEffective = false;
		// Not trimmed here, unlike in findPwdNext.
		String mobile = mPhoneEt.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			ToastUtil.show(FindPwdActivity.this,getString(R.string.phone_blank_warn));
			return;
		} else if (!CommonUtil.isMobile(mobile)) {
			ToastUtil.show(FindPwdActivity.this,getString(R.string.phone_wrong_warn));
			return;
		}

		timeCount = 60;

		mGetVcodeBtn.setClickable(false);
		mGetVcodeBtn.setText(getString(R.string.reget_tel_code_count, ""
				+ timeCount));
		mGetVcodeBtn.setBackgroundResource(R.drawable.shap_telcode_disable_bg);
		mGetVcodeBtn.setTextColor(getResources().getColor(R.color.white));
		// The first tick comes one second later and decrements timeCount from 60.
		mHandler.postDelayed(runnable, 1000);

		mTelVcodeBiz.getFindPwdSmsCode(mobile);
	}

	private void effectiveVcodeCount() {
		if (mVcodeTimer != null) {
			mVcodeTimer.cancel();
		}
		// TIME_LIMT is 10 minutes, after which the stored code is reset.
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
	 * Used on send failure to restore the button, reset the code and stop the countdown together.
	 */
	private void initVcodeState() {
		initVcode();
		mTelVcode = "1x1";
		mHandler.removeCallbacks(runnable);
		isEffective = true;
	}

	@Override
	protected void onDestroy() {
		if (mVcodeTimer != null) {
			mVcodeTimer.cancel();
		}
		// Stops pending ticks so they don't update the button after destroy.
		mHandler.removeCallbacks(runnable);
		super.onDestroy();
	}

	private int timeCount;
	private Runnable runnable = new Runnable() {

		public void run() {
			timeCount = timeCount - 1;
			mGetVcodeBtn.setText(getString(R.string.reget_tel_code_count, ""
					+ timeCount));
			// Once timeCount reaches 0 the button is restored, and isEffective is set back to
			// true.
			if (timeCount == 0) {
				initVcode();
				isEffective = true;
			} else {
				mHandler.postDelayed(this, 1000);
			}
		}
	};
	private String vCode;

	private void findPwdNext() {
		vCode = mTelVcodeEt.getText().toString();
		mobile = mPhoneEt.getText().toString().trim();
		// Checks the phone first and then the code, showing only the first warning that applies.
		if (TextUtils.isEmpty(mobile)) {
			ToastUtil.show(FindPwdActivity.this,getString(R.string.phone_blank_warn));
		}else if (TextUtils.isEmpty(vCode)) {
			ToastUtil.show(FindPwdActivity.this,getString(R.string.tel_vcode_blank));
		} else {
				// Only the code is sent; the mobile and vCode fields are kept for the success
				// callback.
				mFindPwdVcodeBiz.request(vCode);
			}
	}
}
