/*
 * Starts a membership purchase by posting key and order_type to BUY_VIP, and passes the payment
 * number from the reply to OnVipBuyListener. Failures go to onFail with their message and code.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买会员(返回支付单号)
 */
public class VipBuyBiz extends HttpBiz {

    private OnVipBuyListener mListener;

    public VipBuyBiz(OnVipBuyListener listener) {
        this.mListener = listener;
    }

    public void request(String orderType) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("order_type", orderType);
        } catch (JSONException e) {
            LogUtil.error(VipBuyBiz.class, e.getMessage());
        }
        doPost(HttpConstants.BUY_VIP, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            String payId = result;
            try {
                // Two fallbacks keep a value flowing. {"pay_sn":"A1"} gives "A1", and a JSON
                // object without pay_sn gives the whole reply. A reply that is not JSON skips this
                // assignment, so payId stays the raw string.
                payId = new JSONObject(result).optString("pay_sn", result);
            } catch (JSONException e) {
                LogUtil.error(VipBuyBiz.class, e.getMessage());
            }
            mListener.onSuccess(payId);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnVipBuyListener {
        void onSuccess(String payId);

        void onFail(String msg, int code);
    }
}
