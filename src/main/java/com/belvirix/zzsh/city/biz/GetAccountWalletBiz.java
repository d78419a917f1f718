/*
 * Fetches the current user's wallet with only the token key and delivers it as a WalletBean, or
 * the message and code on failure.
 */
package com.belvirix.zzsh.city.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.city.bean.WalletBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包
 */
public class GetAccountWalletBiz extends HttpBiz {

    /**
     * Optional listener; every callback is skipped when it is null.
     */
    private OnGetAccountWalletListener mListener;

    public GetAccountWalletBiz(OnGetAccountWalletListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            // The token key is the only parameter; no user id is sent.
            params.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(GetAccountWalletBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_WALLET, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The whole result body is parsed into a WalletBean.
            mListener.onSuccess(parse(result, WalletBean.class));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnGetAccountWalletListener {
        void onSuccess(WalletBean walletBean);

        void onFail(String msg, int code);
    }
}
