/*
 * Renames a camera device by posting its serial, the new name and the stored token to
 * YSY/MemberLapp/Device_set_name. The raw reply goes to a listener on success, and the message and
 * code go to it on failure.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/** 修改摄像头名称 */
public class ChangeCameraNameBiz  extends  HttpBiz{

    private OnListener mListener;

    public ChangeCameraNameBiz(OnListener listener){

        mListener = listener;
    }

    /** 提交新的设备名称
     */
    public void request(String deviceId, String deviceName) {

        JSONObject param = new JSONObject();
        try {
            // The token is read from preferences on every call.
            param.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            param.put("deviceserial", deviceId);
            param.put("name", deviceName);
            // Inside the try, so a JSONException from a put means nothing is sent.
            doOInPost("YSY/MemberLapp/Device_set_name", param);

        } catch (JSONException e) {}
    }

    @Override
    public void onResponse(String result, int requestCode) {

        // The raw result string is passed on unparsed, leaving its interpretation to the listener.
        if (mListener != null)
            mListener.onSuccess(result);
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {

        if (mListener != null)
            mListener.onFail(msg, errorCode);
    }
    public interface OnListener{
        void onSuccess(String result);
        void onFail(String msg, int errorCode);
    }
}
