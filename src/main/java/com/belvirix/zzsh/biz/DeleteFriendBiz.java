/*
 * Removes a friend and can also blacklist them in the same request. The boolean flag travels as an
 * integer field next to the token and friend id. The outcome reaches the optional listener through
 * onSuccess or onFail.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除好友
 */
public class DeleteFriendBiz extends HttpBiz {

    private OnListener mListener;

    public DeleteFriendBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String friendId, boolean isBlackList) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("friend_id", friendId);
            // The boolean is encoded as an integer, true giving 1 and false giving 0, so deleting
            // and blacklisting sends is_black=1.
            params.put("is_black", isBlackList ? 1 : 0);
        } catch (JSONException e) {
            LogUtil.error(DeleteFriendBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.DELETE_FRIEND, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // requestCode is passed through as flag on success. On failure, flag instead carries
            // the error code.
            mListener.onSuccess(result, requestCode);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String content, int flag);

        void onFail(String msg, int flag);
    }
}
