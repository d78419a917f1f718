/*
 * Fetches one moment: request posts the key, the member id and the moment id to the momentDetail
 * route. onResponse takes the moment field of the reply, turns it into a MomentsNewsDetailsBean
 * through the inherited parse helper and hands it to the listener.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.bean.MomentsNewsDetailsBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunicationMomentsDetailBiz extends HttpBiz {
	private OnRequstListener mListener;

	public CommunicationMomentsDetailBiz(OnRequstListener listener) {
		super();
		this.mListener = listener;
	}

	/**
	 * 
	 * @功能描述. 查询动态详情接口
	 */
	public void request( String memberID,String momentId) {
		JSONObject params = new JSONObject();
		try {
			params.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenInfo());
			params.put("member_id", memberID);
			params.put("mid", momentId);
			doOInPost("Communication/Moments/momentDetail/", params);
		} catch (JSONException e) {

		}

	}


	@Override
	public void onResponse(String result, int requestCode) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// Parsing happens only when a listener exists, since its result has nowhere else to
			// go.
			if (mListener != null) {
				// optString gives an empty string when moment is missing, and that string is what
				// parse receives.
				MomentsNewsDetailsBean moment = parse(
						jsonObject.optString("moment"), MomentsNewsDetailsBean.class);
				mListener.onSuccess(moment);
			}
		} catch (JSONException e) {
			// A malformed body is printed and reported to the caller through onFail.
			e.printStackTrace();
			if (mListener != null) {
				mListener.onFail(result, requestCode);
			}
		}
	}

	@Override
	public void onFailure(String error, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onFail(error, errorCode);
		}
	}

	public interface OnRequstListener {
		public void onSuccess(MomentsNewsDetailsBean moment);

		public void onFail(String result, int code);
	}

}
