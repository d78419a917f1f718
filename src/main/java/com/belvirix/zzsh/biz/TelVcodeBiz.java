/*
 * Requests an SMS verification code for a phone number by posting key and phone to TEL_VCODE. The
 * raw reply goes to onTelVcodeSuccess and failures go to onTelVcodeFail. Nothing is called when
 * the listener is null.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册时获取短信验证码
 */
public class TelVcodeBiz extends HttpBiz {

    private OnTelVcodeListener mListener;

    public TelVcodeBiz(OnTelVcodeListener listener) {
        this.mListener = listener;
    }

    public void request(String mobile) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("phone", mobile);
        } catch (JSONException e) {
            LogUtil.error(TelVcodeBiz.class, e.getMessage());
        }
        // This request goes through doPost, unlike the doOInPost calls in several sibling
        // requests, so check what each path does before switching between them.
        doPost(HttpConstants.TEL_VCODE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onTelVcodeSuccess(result);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onTelVcodeFail(msg, errorCode);
        }
    }

    public interface OnTelVcodeListener {
        void onTelVcodeSuccess(String result);

        void onTelVcodeFail(String msg, int code);
    }
}
