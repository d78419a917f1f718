/*
 * Loads the company index for a signed-in member: request posts only the key, while requestforcity
 * adds the city code from LocationUtils, and both use the same companyIndex_atx route. onResponse
 * parses the whole reply into a CompanyIndexBean and hands it to OnCallBackListener.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.bean.CompanyIndexBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.utils.LocationUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyIndexBiz extends HttpBiz {

	private OnCallBackListener mListener;

	public CompanyIndexBiz(OnCallBackListener listener) {
		this.mListener = listener;
	}

	public void request() {
		JSONObject params = new JSONObject();
		try {
			params.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenCode());
			doOInPost("Company/MyStore/companyIndex_atx", params);
		} catch (JSONException e) {
		}
	}

	public void requestforcity() {
		JSONObject params = new JSONObject();
		try {
			params.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenCode());
			// The city code is read at call time, so it reflects whatever LocationUtils holds when
			// requestforcity runs.
			params.put("city_code", LocationUtils.getInstance().getCityCode());
			doOInPost("Company/MyStore/companyIndex_atx", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			// The full response body goes to parse, not one field of it.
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
