/*
 * Submits a wallet withdrawal. request posts the token, amount, pay_type, account and payment
 * password to WALLET_WITHDRAWAL, all as the strings given. The reply content is not read: any
 * response triggers onSuccess, and failures forward their message and code to the listener.
 */
package com.belvirix.zzsh.mine.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包提现：金额、到账方式（1 支付宝 2 微信）、收款账号、支付密码
 */
public class WalletWithdrawalBiz extends HttpBiz {

    private OnListener mListener;

    public WalletWithdrawalBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String amount, String payType, String account, String payPassword) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("amount", amount);
            // pay_type is passed through unchanged, with no check against the values listed in the
            // class note.
            params.put("pay_type", payType);
            params.put("account", account);
            params.put("password", payPassword);
        } catch (JSONException e) {
            LogUtil.error(WalletWithdrawalBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.WALLET_WITHDRAWAL, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess();

        void onFail(String msg, int code);
    }
}
