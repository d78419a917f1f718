/*
 * Sends a message to the discover reply endpoint and reports plain success or failure to one
 * Callback.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现页留言
 */
public class SendDiscoverReplyBiz extends HttpBiz {

    private Callback mListener;

    public SendDiscoverReplyBiz(Callback listener) {
        this.mListener = listener;
    }

    /**
     * Only key and content are sent. content is not checked, so an empty string is posted as is.
     */
    public void request(String content) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("content", content);
        } catch (JSONException e) {
            LogUtil.error(SendDiscoverReplyBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.SEND_DISCOVER_REPLY, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // result is not read, so success carries no payload.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            // Forwards errorCode as the Callback's code.
            mListener.onFailure(msg, errorCode);
        }
    }

    public interface Callback {
        void onSuccess();

        void onFailure(String msg, int code);
    }
}
