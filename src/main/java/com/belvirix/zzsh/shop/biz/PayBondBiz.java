/*
 * Sends a bond payment for a store to the server and hands the outcome to an OnPayBondListener.
 * request builds a JSON body holding the current token code, the store id and the amount, then
 * posts it with doOInPost to ADD_BOND. The overridden onResponse parses the reply into an
 * AddBondResult, and onFailure passes the message and error code on.
 */
package com.belvirix.zzsh.shop.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.shop.bean.AddBondResult;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缴纳保证金
 */
public class PayBondBiz extends HttpBiz {

    private OnPayBondListener mListener;

    public PayBondBiz(OnPayBondListener listener) {
        this.mListener = listener;
    }

    public void request(String storeId, String bond) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("store_id", storeId);
            params.put("bond", bond);
        } catch (JSONException e) {
            LogUtil.error(PayBondBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.ADD_BOND, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // A null listener is allowed, and the reply is then dropped.
        if (mListener != null) {
            mListener.onSuccess(parse(result, AddBondResult.class));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnPayBondListener {
        void onSuccess(AddBondResult result);

        void onFail(String msg, int errorCode);
    }
}
