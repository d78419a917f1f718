/*
 * Posts a comment on a camera, optionally tied to an earlier comment, and tells one listener
 * whether it succeeded.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;
import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论摄像头
 */
public class SendCameraReplyBiz extends HttpBiz {

    private OnReplyListener mListener;

    public SendCameraReplyBiz(OnReplyListener listener) {
        this.mListener = listener;
    }

    /**
     * device_serial and msg always go out, and reply_id only when replyId is non-empty. A null or
     * "" replyId sends the comment without reply_id.
     */
    public void request(String deviceSerial, String msg, String replyId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("device_serial", deviceSerial);
            params.put("msg", msg);
            if (!TextUtils.isEmpty(replyId)) {
                params.put("reply_id", replyId);
            }
        } catch (JSONException e) {
            // A put failure is only logged, and the comment is still posted.
            LogUtil.error(SendCameraReplyBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.SEND_CAMERA_REPLY_INFO, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The response body is ignored, so success carries no data.
            mListener.onReplySuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onReplyFail(msg, errorCode);
        }
    }

    public interface OnReplyListener {
        void onReplySuccess();

        void onReplyFail(String desc, int code);
    }
}
