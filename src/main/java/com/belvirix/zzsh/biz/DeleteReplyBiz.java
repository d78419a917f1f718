/*
 * Deletes a single comment by posting the token and reply_id. The raw response, or the failure
 * message and code, is handed to the listener when one was supplied.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除评论
 */
public class DeleteReplyBiz extends HttpBiz {

    private OnDeleteCallBackListener mListener;

    public DeleteReplyBiz(OnDeleteCallBackListener listener) {
        this.mListener = listener;
    }

    /**
     * A JSON error while building the body is logged only, and the request is still sent.
     */
    public void request(String replyId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("reply_id", replyId);
        } catch (JSONException e) {
            LogUtil.error(DeleteReplyBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.DELE_MOMENT_REPLY, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The listener receives the response text unparsed.
            mListener.onSetSuccess(result);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onSetFail(msg, errorCode);
        }
    }

    public interface OnDeleteCallBackListener {
        void onSetSuccess(String response);

        void onSetFail(String msg, int code);
    }
}
