/*
 * Adds a member to the blacklist by posting the token with the member id under the key friend_id.
 * The endpoint comes from url(), so a subclass can override that one method and reuse the same
 * body and callbacks.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入黑名单
 */
public class AddToBlacklistBiz extends HttpBiz {

    private OnListener mListener;

    public AddToBlacklistBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String memberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("friend_id", memberId);
        } catch (JSONException e) {
            LogUtil.error(AddToBlacklistBiz.class, e.getMessage());
        }
        doOInPost(url(), params);
    }

    /**
     * request reads this on every call, so an override takes effect for each post.
     */
    protected String url() {
        return HttpConstants.ADD_TO_BLACKLIST;
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // requestCode is passed through as flag, while onFail's flag receives the error code
            // instead.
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
