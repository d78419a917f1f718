/*
 * Sends verification-code requests for three account actions that share one listener: setPayPw and
 * modifyPhone post to the vcCheck route, and checkVc posts to the vccode route. Each builds a JSON
 * body with the key from getCurrentTokenInfo. Both callbacks reach OnCheckListener without reading
 * the response, and requestCode is not passed on, so the callback alone does not say which request
 * succeeded.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@功能描述 校验验证码
 */
public class CheckTelCodeBiz extends HttpBiz {

	private OnCheckListener mListener;

	public CheckTelCodeBiz(OnCheckListener listener) {
		this.mListener = listener;
	}

	/**
	 * Each optional field is sent only when non-empty, unlike checkVc and modifyPhone, which put
	 * their arguments unconditionally.
	 */
	public void setPayPw(String vc, String newpaypwd, String type) {

		JSONObject params = new JSONObject();
		try {
			params.put("key", getCurrentTokenInfo());
			if (!TextUtils.isEmpty(vc)) {
				params.put("vc", vc);
			}
			if (!TextUtils.isEmpty(newpaypwd)) {
				params.put("newpaypwd", newpaypwd);
			}
			if (!TextUtils.isEmpty(type)) {
				params.put("type", type);
			}
			doOInPost("Member/Account/vcCheck", params);
		} catch (JSONException e) {
			LogUtil.error(CheckTelCodeBiz.class, e.getMessage());
		}

	}

	public void checkVc(String vc, String type) {
		JSONObject params = new JSONObject();
		try {
			params.put("key", getCurrentTokenInfo());
			params.put("vc", vc);
			params.put("type", type);
			doOInPost("Member/Account/vccode", params);
		} catch (JSONException e) {
			LogUtil.error(CheckTelCodeBiz.class, e.getMessage());
		}

	}

	public void modifyPhone(String vc, String phone) {
		JSONObject params = new JSONObject();
		try {
			params.put("key", getCurrentTokenInfo());
			params.put("vc", vc);
			params.put("phone", phone);
			// Uses the same route as setPayPw and differs from it by sending phone instead of
			// newpaypwd and type.
			doOInPost("Member/Account/vcCheck", params);
		} catch (JSONException e) {
			LogUtil.error(CheckTelCodeBiz.class, e.getMessage());
		}

	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			mListener.onCheckSuccess();
		}
	}

	@Override
	public void onFailure(String error, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onCheckFail(error, errorCode);
		}

	}

	public interface OnCheckListener {
		public void onCheckSuccess();

		public void onCheckFail(String result, int code);
	}
}
