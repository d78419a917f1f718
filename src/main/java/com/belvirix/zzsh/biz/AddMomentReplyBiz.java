/*
 * Posts a comment on a moment, which may be addressed to one member. request sends the token, the
 * moment id and the text. On success the raw response string reaches the listener as the reply id,
 * and on failure the message and error code are passed on.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;
import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论动态(可回复某人)
 */
public class AddMomentReplyBiz extends HttpBiz {

    private OnAddMomentCallBackListener mListener;

    public AddMomentReplyBiz(OnAddMomentCallBackListener listener) {
        this.mListener = listener;
    }

    public void request(String mid, String msg, String toMemberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("mid", mid);
            params.put("msg", msg);
            // TextUtils.isEmpty is true for both null and "", so a comment not aimed at anyone
            // omits the to_member_id key entirely rather than sending it blank.
            if (!TextUtils.isEmpty(toMemberId)) {
                params.put("to_member_id", toMemberId);
            }
        } catch (JSONException e) {
            LogUtil.error(AddMomentReplyBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.ADD_MOMENT_REPLY, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The response is not parsed, so whatever text the server returns is exactly what the
            // listener receives as replyId.
            mListener.onAddSuccess(result);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAddFail(msg, errorCode);
        }
    }

    public interface OnAddMomentCallBackListener {
        void onAddSuccess(String replyId);

        void onAddFail(String msg, int code);
    }
}
