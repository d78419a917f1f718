/*
 * Sends an answer to a request to view real-name details and reports the outcome to a listener.
 * request builds a JSON body from the current token, the apply id and the status string, then
 * posts it to a fixed path through doOInPost. The overridden onResponse and onFailure pass the
 * result on to the listener.
 */
package com.belvirix.zzsh.biz;

import android.content.Context;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同意/拒绝对方查看实名的申请
 */
public class AcceptAuthLookBiz extends HttpBiz {

    private OnAcceptListener mListener;

    public AcceptAuthLookBiz(OnAcceptListener listener) {
        this.mListener = listener;
    }

    public AcceptAuthLookBiz(OnAcceptListener listener, Context context) {
        this.mListener = listener;
    }

    public void request(String applyId, String status) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("apply_id", applyId);
            params.put("status", status);
        } catch (JSONException e) {
            LogUtil.error(AcceptAuthLookBiz.class, e.getMessage());
        }
        doOInPost("Communication/Friends/acceptAuthLook", params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The listener may be null, in which case the result is dropped; neither result nor
        // requestCode is inspected.
        if (mListener != null) {
            mListener.onAcceptSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptFail(msg, errorCode);
        }
    }

    public interface OnAcceptListener {
        void onAcceptSuccess();

        void onAcceptFail(String message, int code);
    }
}
