/*
 * Sends the chosen image id to the SET_MOMENT_BG endpoint and reports the result to an
 * OnSetListener. request builds a JSON body with the current token code under "key" and the id
 * under "image_id", then hands it to doOInPost. The reply comes back later through onResponse or
 * onFailure, which pass it on unchanged. Neither callback does anything when the listener is null.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置朋友圈封面
 */
public class SetMomentCoverBiz extends HttpBiz {

    private OnSetListener mListener;

    public SetMomentCoverBiz(OnSetListener listener) {
        this.mListener = listener;
    }

    public void request(String imageId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("image_id", imageId);
        } catch (JSONException e) {
            LogUtil.error(SetMomentCoverBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.SET_MOMENT_BG, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSetSuccess(result);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onSetFail(msg, errorCode);
        }
    }

    public interface OnSetListener {
        void onSetSuccess(String msg);

        void onSetFail(String msg, int code);
    }
}
