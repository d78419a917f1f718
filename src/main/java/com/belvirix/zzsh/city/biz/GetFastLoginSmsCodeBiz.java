/*
 * Asks the server to send a verification code for quick login. request posts the phone number as
 * member_name and the caller-supplied huid to Home/Member/vcApply, with no token attached. The
 * reply is not parsed: onResponse hands the raw result and request code straight to the listener.
 */
package com.belvirix.zzsh.city.biz;

import com.belvirix.zzsh.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:获取快速登录短信验证码
 */
public class GetFastLoginSmsCodeBiz extends HttpBiz {

    private OnListener mListener;

    public GetFastLoginSmsCodeBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String phone, String huid) {

        JSONObject params = new JSONObject();

        try {
            params.put("member_name", phone);
            params.put("huid", huid);

            doOInPost("Home/Member/vcApply", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Success is reported for any reply, an empty one included, because the body is passed
        // through unparsed.
        if (mListener != null) {
            mListener.onSuccess(result, requestCode);
        }
    }

    @Override
    public void onFailure(String result, int status, int requestCode) {
        if (mListener != null) {
            mListener.onFail(result, status);
        }
    }

    public interface OnListener{
        void onSuccess(String result, int requestCode);

        void onFail(String result, int status);
    }
}
