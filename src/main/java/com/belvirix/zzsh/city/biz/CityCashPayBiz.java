/*
 * Pays an order by pay id, type and amount, and hands the parsed PayZjzResult to the listener;
 * failures go to onFail with the message and error code.
 */
package com.belvirix.zzsh.city.biz;

import android.text.TextUtils;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.city.bean.PayZjzResult;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单支付(0 余额, 1 支付宝, 2 微信)
 */
public class CityCashPayBiz extends HttpBiz {

    private OnCashPayListener mListener;

    public CityCashPayBiz(OnCashPayListener listener) {
        this.mListener = listener;
    }

    public void request(String payId, String password, String payType, String amount) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("pay_id", payId);
            // The password key is omitted when the password is null or empty, so callers can pass
            // either to leave it out.
            if (!TextUtils.isEmpty(password)) {
                params.put("password", password);
            }
            // pay_type and amount go out as strings exactly as passed, with no checks here.
            params.put("pay_type", payType);
            params.put("amount", amount);
        } catch (JSONException e) {
            LogUtil.error(CityCashPayBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.CITY_CASH_PAY, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Parsing is delegated to the base class parse into PayZjzResult.
            mListener.onSuccess(parse(result, PayZjzResult.class));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnCashPayListener {
        void onSuccess(PayZjzResult result);

        void onFail(String msg, int code);
    }
}
