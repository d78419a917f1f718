/*
 * Loads the company index without a member key: request posts an empty JSON object to the
 * Home/Member companyIndex_atx route. onResponse parses the whole reply into the same
 * CompanyIndexBean type that CompanyIndexBiz uses and passes it to the listener.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.bean.CompanyIndexBean;

import org.json.JSONObject;

public class CompanyIndexUnLoginBiz extends HttpBiz {

	private OnCallBackListener mListener;

	public CompanyIndexUnLoginBiz(OnCallBackListener listener) {
		this.mListener = listener;
	}

	public void request() {
		JSONObject params = new JSONObject();
		doOInPost("Home/Member/companyIndex_atx", params);
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			CompanyIndexBean company = parse(response, CompanyIndexBean.class);
			mListener.onSuccess(company);
		}
	}

	@Override
	public void onFailure(String error, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onFail(error, errorCode);
		}

	}

	public interface OnCallBackListener {
		public void onSuccess(CompanyIndexBean company);

		public void onFail(String result, int code);
	}

}
