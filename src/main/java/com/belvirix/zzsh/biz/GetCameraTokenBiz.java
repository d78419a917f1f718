/*
 * Fetches a camera access token. request posts only the session token, and onResponse extracts the
 * accessToken field from the JSON reply, using the whole reply when it cannot. Failures are
 * forwarded as message and code.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取摄像头 accessToken
 */
public class GetCameraTokenBiz extends HttpBiz {

    private OnListener mListener;

    public GetCameraTokenBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(GetCameraTokenBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_CAMERA_TOKEN, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The raw result serves as a fallback value in case parsing throws.
            String token = result;
            try {
                // With the reply {"accessToken":"t1"}, the listener gets "t1". A JSON reply
                // without that key passes the full reply text, and a reply that is not JSON is
                // logged and passed unchanged.
                token = new JSONObject(result).optString("accessToken", result);
            } catch (JSONException e) {
                LogUtil.error(GetCameraTokenBiz.class, e.getMessage());
            }
            mListener.onSuccess(token);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String token);

        void onFail(String error, int code);
    }
}
