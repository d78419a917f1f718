/*
 * Asks about the friend relation with one member and reports the alias the server returns, or the
 * failure, to one listener.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与某人的好友关系(返回备注名)
 */
public class RongIsFriendRelationBiz extends HttpBiz {

    private OnIsFriendRelationListener mListener;

    public RongIsFriendRelationBiz(OnIsFriendRelationListener listener) {
        this.mListener = listener;
    }

    public void request(String memberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            // memberId is sent under the key friend_id.
            params.put("friend_id", memberId);
        } catch (JSONException e) {
            LogUtil.error(RongIsFriendRelationBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.IS_FRIEND_RELATION, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Starts empty so the listener still gets a string when parsing fails.
            String alias = "";
            try {
                // optString yields "" when the alias key is missing. If result is not a JSON
                // object, the exception is logged and alias stays "".
                alias = new JSONObject(result).optString("alias");
            } catch (JSONException e) {
                LogUtil.error(RongIsFriendRelationBiz.class, e.getMessage());
            }
            mListener.onAcceptSuccess(alias);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptFail(msg, errorCode);
        }
    }

    public interface OnIsFriendRelationListener {
        void onAcceptSuccess(String alias);

        void onAcceptFail(String msg, int errorCode);
    }
}
