/*
 * Sends one POST that turns sharing on or off for a camera, picked by serial, toward a class, and
 * hands the raw reply or the failure to a callback. Build it with a listener, then call request.
 * The HttpBiz base then delivers onResponse or onFailure, and each forwards to the listener when
 * one was given.
 */
package com.belvirix.zzsh.myhome.biz;

import android.text.TextUtils;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摄像头公开到公司/店铺
 */
public class MineDeviceOpenShareBiz extends HttpBiz {

    private Callback mListener;

    public MineDeviceOpenShareBiz(Callback listener) {
        this.mListener = listener;
    }

    public void request(String deviceSerial, String classId, String classType, String isShare) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("device_serial", deviceSerial);
            // class_id and class_type are left out of the body when they are null or empty.
            if (!TextUtils.isEmpty(classId)) {
                params.put("class_id", classId);
            }
            if (!TextUtils.isEmpty(classType)) {
                params.put("class_type", classType);
            }
            params.put("is_share", isShare);
        } catch (JSONException e) {
            LogUtil.error(MineDeviceOpenShareBiz.class, e.getMessage());
        }
        // The POST goes out even when building the JSON threw, carrying whatever fields were put
        // before the error.
        doOInPost(HttpConstants.SEND_CAMERA_OPEN_SHARE, params);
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
            mListener.onFailure(msg, errorCode);
        }
    }

    public interface Callback {
        void onSuccess(String message);

        void onFailure(String message, int errorCode);
    }
}
