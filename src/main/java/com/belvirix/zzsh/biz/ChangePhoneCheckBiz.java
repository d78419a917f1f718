/*
 * Checks a verification code during a phone change: request posts the key, the code and, when
 * given, the new phone number to the member_account vcCheck action. The overridden callbacks
 * report to OnCheckListener, and success carries no data because the response body is not read.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneCheckBiz extends HttpBiz {

	private OnCheckListener mListener;

	public ChangePhoneCheckBiz(OnCheckListener listener) {
		this.mListener = listener;
	}

	public void request(String checkCode, String newPhone) {

		try {
			JSONObject params = new JSONObject();
			params.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenCode());
			params.put("vc", checkCode);
			// An empty or null phone leaves the field out, so only key and vc are sent.
			if (!TextUtils.isEmpty(newPhone)) {
				params.put("phone", newPhone);
			}
			doPost("index.php?act=member_account&op=vcCheck", params);
		} catch (JSONException e) {
			LogUtil.error(ChangePhoneCheckBiz.class, e.getMessage());
		}

	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			mListener.onQuickLoginSuccess();
		}
	}

	@Override
	public void onFailure(String error, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onQuickLoginFail(error, errorCode);
		}

	}

	public interface OnCheckListener {
		public void onQuickLoginSuccess();

		public void onQuickLoginFail(String result, int code);
	}
}
