/*
 * Loads a page of moment reply records: request posts the key, a status filter, the page number
 * and the page size to the momentsReplayLogList route. onResponse reads the moment field of the
 * reply and converts it into a list of MomentsNewsDetailsBean through parseList, using a Gson
 * TypeToken for the element type, then passes the list to the listener.
 */
package com.belvirix.zzsh.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.MomentsNewsDetailsBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunicationMomentsNewsListBiz extends HttpBiz {
	private OnRequstListener mListener;

	public CommunicationMomentsNewsListBiz(OnRequstListener listener) {
		super();
		this.mListener = listener;
	}

	/**
	 * 
	 * @功能描述. 查询我的消息列表
	 */
	public void request( String status, int pagenum,
			int pagesize) {
		JSONObject params = new JSONObject();
		try {
			params.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenInfo());
			// status is put as given, and a null status removes the key under JSONObject.put.
			params.put("status", status);
			params.put("pagenum", pagenum);
			// The page size sent is the pagesize passed by the caller.
			params.put("pagesize", pagesize);
			doOInPost("Communication/Moments/momentsReplayLogList/", params);
		} catch (JSONException e) {

		}

	}


	@Override
	public void onResponse(String result, int requestCode) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (mListener != null) {
				// The anonymous TypeToken subclass keeps List<MomentsNewsDetailsBean> as the
				// runtime Type, which a plain List.class could not carry.
				List<MomentsNewsDetailsBean> moments = parseList(
						jsonObject.optString("moment"), new TypeToken<List<MomentsNewsDetailsBean>>() {
						}.getType());
				mListener.onSuccess(moments);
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
		public void onSuccess(List<MomentsNewsDetailsBean> moments);

		public void onFail(String result, int code);
	}

}
