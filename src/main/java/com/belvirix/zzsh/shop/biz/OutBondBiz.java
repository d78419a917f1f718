/*
 * Asks for a store's deposit to be refunded. request posts the token, store id and the user's
 * password, and the listener learns only whether the call succeeded.
 */
package com.belvirix.zzsh.shop.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请退保证金
 */
public class OutBondBiz extends HttpBiz {

    private OnOutBondListener mListener;

    public OutBondBiz(OnOutBondListener listener) {
        this.mListener = listener;
    }

    public void request(String storeId, String password) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("store_id", storeId);
            // password goes into the body unchanged.
            params.put("password", password);
        } catch (JSONException e) {
            LogUtil.error(OutBondBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.OUT_BOND, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The body is ignored: reaching onResponse is taken as success.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnOutBondListener {
        void onSuccess();

        void onFail(String msg, int errorCode);
    }
}
