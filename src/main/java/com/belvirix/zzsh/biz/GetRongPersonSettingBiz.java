/*
 * Reads the member's privacy settings. request posts the token to memberSetInfo. onResponse pulls
 * three string fields from the reply object and hands them to onSetSuccess in a fixed order.
 * Unreadable bodies and HttpBiz errors both go to onSetFail.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 *
 */
public class GetRongPersonSettingBiz extends HttpBiz {
    private OnGetSettingListener mListener;

    public GetRongPersonSettingBiz(OnGetSettingListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject object = new JSONObject();
        try {
            object.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(GetRongPersonSettingBiz.class, e.getMessage());
        }
        // The post sits outside the try, so it still goes out after a failed, logged put, carrying
        // an object without "key".
        doOInPost("Index/memberSetInfo", object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        try {
            // A body that is not a JSON object is printed and reported through onFailure.
            JSONObject jsonObject = new JSONObject(result);
            if (mListener != null) {
                // Each optString yields an empty string for a missing field, so absent settings
                // reach the listener as "" rather than null.
                mListener.onSetSuccess(jsonObject.optString("nearby"), jsonObject.optString("meminfo_to_stranger"), jsonObject.optString("receive_msg_from_stranger"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(e.getMessage(), -1, requestCode);
        }
    }


    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onSetFail(error, code);
        }
    }


    public interface OnGetSettingListener {
        void onSetSuccess(String nearby, String meminfo_to_stranger, String receive_msg_from_stranger);

        void onSetFail(String error_msg, int code);
    }

}
