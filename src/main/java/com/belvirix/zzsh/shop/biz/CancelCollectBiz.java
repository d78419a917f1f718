/*
 * Removes one favourite of the current user. request posts the token, the favourite type and the
 * item id to HttpConstants.CANCEL_COLLECT, and the overridden callbacks pass the outcome to the
 * listener.
 */
package com.belvirix.zzsh.shop.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消收藏(2 公司, 6 店铺...)
 */
public class CancelCollectBiz extends HttpBiz {

    private OnListener mListener;

    public CancelCollectBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * type and id go out as given. A null value leaves its key out, because org.json put with a
     * null value removes the mapping.
     */
    public void request(String type, String id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("type", type);
            params.put("id", id);
        } catch (JSONException e) {
            LogUtil.error(CancelCollectBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.CANCEL_COLLECT, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The raw response body and the request code are forwarded as message and code without
            // parsing.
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
        void onSuccess(String message, int code);

        void onFail(String message, int code);
    }
}
