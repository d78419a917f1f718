/*
 * Asks the server for a verification code for a phone number: request posts the key and, when
 * non-empty, the phone to the member_account vcApply action. onResponse parses the body as a JSON
 * object and passes its vc field to the listener. A body that fails to parse goes through
 * onFailure with a string resource message, so the listener sees a single failure path.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@功能描述 验证原手机获取验证码
 */
public class ChangePhoneTelVcodeBiz extends HttpBiz {

	private OnTelVcodeListener mListener;

	public ChangePhoneTelVcodeBiz(OnTelVcodeListener listener) {
		this.mListener = listener;
	}

	public void request(String phone) {

		try {
			JSONObject params = new JSONObject();
			if (!TextUtils.isEmpty(phone)) {
				params.put("phone", phone);
			}
			params.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenCode());
			doPost("index.php?act=member_account&op=vcApply", params);
		} catch (JSONException e) {
			LogUtil.error(ChangePhoneTelVcodeBiz.class, e.getMessage());
		}

	}

	@Override
	public void onResponse(String response, int requestCode) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (mListener != null) {
				// optString yields an empty string when vc is absent, so success can carry an
				// empty code.
				mListener.onTelVcodeSuccess(jsonObject.optString("vc"));
			}
		} catch (JSONException e) {
			LogUtil.error(ChangePhoneTelVcodeBiz.class, e.getMessage());
			// 500 fills the errorCode parameter here, so the listener's code argument receives 500.
			onFailure(App.getInstance().getString(R.string.no_content_data),
					500, requestCode);
		}
	}

	@Override
	public void onFailure(String error, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onTelVcodeFail(error, errorCode);
		}

	}

	public interface OnTelVcodeListener {
		public void onTelVcodeSuccess(String vc);

		public void onTelVcodeFail(String result, int code);
	}
}
