/*
 * Accepts a friend application by posting the current token and the apply id to
 * HttpConstants.ACCEPT_FRIEND through doOInPost, then reports success or failure to an optional
 * listener. The response body is not parsed; success only triggers onAcceptSuccess.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同意好友申请
 */
public class AcceptFriendBiz extends HttpBiz {

    private OnAcceptListener mListener;

    public AcceptFriendBiz(OnAcceptListener listener) {
        this.mListener = listener;
    }

    public void request(String applyId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("apply_id", applyId);
        } catch (JSONException e) {
            LogUtil.error(AcceptFriendBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.ACCEPT_FRIEND, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        // Passes the message and error code through unchanged, for the caller to display or
        // handle.
        if (mListener != null) {
            mListener.onAcceptFail(msg, errorCode);
        }
    }

    public interface OnAcceptListener {
        void onAcceptSuccess();

        void onAcceptFail(String message, int code);
    }
}
