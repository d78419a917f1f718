/*
 * Creates a wallet recharge order for an amount string and delivers the parsed RechargeOrder, with
 * its pay id and subject, to the listener.
 */
package com.belvirix.zzsh.city.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.city.bean.RechargeOrder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建钱包充值订单
 */
public class CreateRechargeOrderBiz extends HttpBiz {

    private OnCreateRechargeOrderListener mListener;

    public CreateRechargeOrderBiz(OnCreateRechargeOrderListener listener) {
        this.mListener = listener;
    }

    public void request(String amount) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            // amount is passed through unchanged as a string, so any formatting must be done by
            // the caller.
            params.put("amount", amount);
        } catch (JSONException e) {
            LogUtil.error(CreateRechargeOrderBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.RECHARGE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The result body is parsed straight into RechargeOrder by the base class parse
            // method.
            mListener.onSuccess(parse(result, RechargeOrder.class));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    /**
     * Listener for the recharge request; neither callback says which amount it answers.
     */
    public interface OnCreateRechargeOrderListener {
        void onSuccess(RechargeOrder data);

        void onFail(String failReason, int errorCode);
    }
}
