/*
 * Marks one saved address as the default and tells one listener whether the server accepted it.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设为默认地址
 */
public class SetDefaultAddrBiz extends HttpBiz {

    private OnSetDefaultListener mListener;

    public SetDefaultAddrBiz(OnSetDefaultListener listener) {
        this.mListener = listener;
    }

    /**
     * addressId is sent under address_id unchanged. A null id drops the key, since JSONObject.put
     * removes a key given null.
     */
    public void request(String addressId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("address_id", addressId);
        } catch (JSONException e) {
            LogUtil.error(SetDefaultAddrBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.SET_DEFAULT_ADDRESS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The response body is ignored, so the listener only learns of success.
            mListener.onSetSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            // errorCode from the request layer is passed through as code.
            mListener.onSetFail(msg, errorCode);
        }
    }

    public interface OnSetDefaultListener {
        void onSetSuccess();

        void onSetFail(String errors, int code);
    }
}
