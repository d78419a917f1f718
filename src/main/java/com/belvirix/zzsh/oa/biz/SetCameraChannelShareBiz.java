/*
 * Sends a camera channel share setting, made up of the device serial, the share value and the
 * channel number, and passes the raw response to a Callback. The token is always put in the body,
 * even when empty. Failures forward the message and error code.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目名称：com.belvirix.zzsh.oa.biz
 * 类的功能描述：设置摄像头频道分享
 */

public class SetCameraChannelShareBiz extends HttpBiz {

    private Callback mCallback;

    public SetCameraChannelShareBiz(Callback callback) {
        mCallback = callback;
    }

    /**
     * 开始请求
     *
     * @param deviceSerial 摄像头序列号
     * @param channelShare 频道分享开关值
     * @param channelNo    摄像头频道号
     */
    public void request(String deviceSerial, String channelShare, int channelNo) {
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            json.put("key", instance.getCurrentTokenInfo());
            json.put("deviceserial", deviceSerial);
            // The share value is sent as the caller's string, with no check on its content.
            json.put("channel_share", channelShare);
            json.put("channelNo", channelNo);

            // An exception from any put above ends in the empty catch, with no post and no
            // callback.
            doOInPost("YSY/MemberLapp/Device_set_channelnoshare", json);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mCallback != null) {
            // The raw response string is forwarded without parsing.
            mCallback.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(message, errorCode);
        }
    }

    public interface Callback {
        void onSuccess(String data);

        void onFailure(String errorMsg, int errorCode);
    }
}
