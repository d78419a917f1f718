/*
 * Deletes a pending friend application by its id. request posts the token with apply_id, and the
 * two callbacks forward either the raw response or the error message and code to the listener, if
 * one was given.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除好友申请
 */
public class DeleteApplyFriendBiz extends HttpBiz {

    private OnDeleteListListener mListener;

    public DeleteApplyFriendBiz(OnDeleteListListener listener) {
        this.mListener = listener;
    }

    /**
     * The id is sent unchanged. Any JSON error is logged, and the post proceeds anyway.
     */
    public void request(String applyId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("apply_id", applyId);
        } catch (JSONException e) {
            LogUtil.error(DeleteApplyFriendBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.DELETE_APPLY_FRIEND, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The result string is forwarded exactly as received.
            mListener.onDeleteSuccess(result);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onDeleteFail(msg, errorCode);
        }
    }

    public interface OnDeleteListListener {
        void onDeleteSuccess(String result);

        void onDeleteFail(String error, int errorCode);
    }
}
