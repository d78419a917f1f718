/*
 * Enables the camera service by confirming an SMS code. request posts the token with sms_code, and
 * the listener receives either the raw response or the failure message and code.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开通摄像头服务(绑定手机)
 */
public class GetCameraBindBiz extends HttpBiz {

    private OnListener mListener;

    public GetCameraBindBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * The code is sent as given. A JSON error is logged, and the request is posted anyway.
     */
    public void request(String smsCode) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("sms_code", smsCode);
        } catch (JSONException e) {
            LogUtil.error(GetCameraBindBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_CAMERA_BIND_SERVICE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The response is forwarded unparsed as msg.
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String msg);

        void onFail(String error, int code);
    }
}
