/*
 * Renames one channel of a device: request puts the stored key, the serial, the new name and the
 * channel number into a JSON body and posts it to the channel-name route. The overridden HttpBiz
 * callbacks hand the raw response string, or the error and its code, to the OnListener.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@功能描述 修改设备通道名称
 */
public class ChangeDevicesChannelNameBiz extends HttpBiz {

	private OnListener mListener;

	public ChangeDevicesChannelNameBiz(OnListener listener) {
		this.mListener = listener;
	}

	public void request(String deviceSerial, String set_name, int channelNo) {
		JSONObject params = new JSONObject();
		try {
			params.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenInfo());
			params.put("deviceserial", deviceSerial);
			params.put("set_name", set_name);
			params.put("channelNo", channelNo);
			doOInPost("YSY/MemberLapp/Device_set_channelnoname", params);
		} catch (JSONException e) {
		}

	}

	@Override
	public void onResponse(String response, int requestCode) {
		// A null listener drops the result, and the response is passed on unparsed.
		if (mListener != null) {
			mListener.onSuccess(response);
		}
	}

	@Override
	public void onFailure(String error, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onFail(error, errorCode);
		}

	}

	public interface OnListener {

		public void onFail(String result, int code);

		public void onSuccess(String info);

	}
}
