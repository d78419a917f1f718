/*
 * Sends a wallet transfer to a member or a store. request posts the token, whichever recipient ids
 * are non-empty, the amount, the remark and the payment password to WALLET_TRANSFER. The reply
 * body is not read: any response calls onSuccess with no data, and failures forward their message
 * and code.
 */
package com.belvirix.zzsh.mine.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包转账：转给会员（手机号或会员 id）或付款给商户
 */
public class WalletTransferBiz extends HttpBiz {

    private OnListener mListener;

    public WalletTransferBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * @param memberId 收款会员 id（与 mobile 二选一）
     * @param mobile   收款人手机号
     * @param storeId  收款商户 id（付款给商户时）
     */
    public void request(String memberId, String mobile, String storeId, String amount, String remark, String payPassword) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            // Each recipient id is added only when non-empty. If the caller fills more than one,
            // several go out together, so choosing one is left to the caller.
            if (!TextUtils.isEmpty(memberId)) {
                params.put("member_id", memberId);
            }
            if (!TextUtils.isEmpty(mobile)) {
                params.put("mobile", mobile);
            }
            if (!TextUtils.isEmpty(storeId)) {
                params.put("store_id", storeId);
            }
            // amount, remark and password are always put. A null value among them leaves its key
            // out, because org.json removes a key that is put with null.
            params.put("amount", amount);
            params.put("remark", remark);
            params.put("password", payPassword);
        } catch (JSONException e) {
            LogUtil.error(WalletTransferBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.WALLET_TRANSFER, params);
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
