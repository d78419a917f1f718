/*
 * Likes a moment by posting the session token and the moment id mid. The listener then hears
 * either a bare success, with the response body dropped, or the failure message and error code.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 朋友圈点赞
 */
public class AddLikeMomentBiz extends HttpBiz {

    private OnLikeListener mListener;

    public AddLikeMomentBiz(OnLikeListener listener) {
        this.mListener = listener;
    }

    /**
     * mid is sent as given with no check. A JSON error while filling the body is logged, and the
     * post still goes out.
     */
    public void request(String mid) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("mid", mid);
        } catch (JSONException e) {
            LogUtil.error(AddLikeMomentBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.ADD_LIKES, params);
    }

    /**
     * Both callbacks do nothing when the listener is null.
     */
    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onAddSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAddFail(msg, errorCode);
        }
    }

    public interface OnLikeListener {
        void onAddSuccess();

        void onAddFail(String msg, int error);
    }
}
