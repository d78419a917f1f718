/*
 * Deletes one moment reply record: request posts the key and the record id to the
 * removeMomentsReplyLogList route. The callbacks tell OnRequstListener of success without reading
 * the reply, or pass on the error and its code.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunicationMomentsRemoveNewsBiz extends HttpBiz {
	private OnRequstListener mListener;

	public CommunicationMomentsRemoveNewsBiz(OnRequstListener listener) {
		super();
		this.mListener = listener;
	}

	/**
	 * 
	 * @功能描述. 删除我的消息记录
	 */
	public void request( String id) {
		JSONObject params = new JSONObject();
		try {
			params.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenInfo());
			params.put("id", id);
			doOInPost("Communication/Moments/removeMomentsReplyLogList", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String result, int requestCode) {

			// The reply body is not read, so any response counts as success.
			if (mListener != null) {
				mListener.onSuccess();
			}

	}

	@Override
	public void onFailure(String error, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onFail(error, errorCode);
		}
	}

	public interface OnRequstListener {
		public void onSuccess();
		public void onFail(String result, int code);
	}

}
