/*
 * Deletes a moment by posting the token and the moment id mid. The unparsed response, or the
 * failure message and code, is handed to the optional listener.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除动态
 */
public class DeleMomentBiz extends HttpBiz {

    private OnDeleListener mListener;

    public DeleMomentBiz(OnDeleListener listener) {
        this.mListener = listener;
    }

    /**
     * A JSON error while filling the body is only logged, and the request is still posted.
     */
    public void request(String mid) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("mid", mid);
        } catch (JSONException e) {
            LogUtil.error(DeleMomentBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.DELE_MOMENT, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The listener gets the raw response text with no parsing.
            mListener.onSetSuccess(result);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onSetFail(msg, errorCode);
        }
    }

    public interface OnDeleListener {
        void onSetSuccess(String response);

        void onSetFail(String msg, int code);
    }
}
