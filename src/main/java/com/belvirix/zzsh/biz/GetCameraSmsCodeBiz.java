/*
 * Asks the server to send the SMS code needed before the camera service can be enabled. The body
 * holds only the session token, and the raw response or the error is passed to the optional
 * listener.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取开通摄像头服务的短信验证码
 */
public class GetCameraSmsCodeBiz extends HttpBiz {

    private OnListener mListener;

    public GetCameraSmsCodeBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * No phone number or other field is sent here, only the key.
     */
    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(GetCameraSmsCodeBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_CAMERA_SMSCODE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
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
