/*
 * Registers a camera device by posting the token, device serial and validate code to
 * HttpConstants.ADD_CAMERA_DEVICES through doOInPost. The listener, if set, receives onAddSuccess,
 * or onAddFail with the message and code. Nothing from the response body is read.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加摄像头设备
 */
public class AddCarameDeviceBiz extends HttpBiz {

    private OnAddCarameListener mListener;

    public AddCarameDeviceBiz(OnAddCarameListener listener) {
        this.mListener = listener;
    }

    public void request(String deviceSerial, String validateCode) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("device_serial", deviceSerial);
            params.put("validate_code", validateCode);
        } catch (JSONException e) {
            // A JSON error is logged, and the request is still sent with the keys already added.
            LogUtil.error(AddCarameDeviceBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.ADD_CAMERA_DEVICES, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onAddSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAddFail(msg, errorCode);
        }
    }

    public interface OnAddCarameListener {
        void onAddSuccess();

        void onAddFail(String msg, int errcode);
    }
}
