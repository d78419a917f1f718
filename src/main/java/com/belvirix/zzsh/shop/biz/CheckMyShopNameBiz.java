/*
 * Checks a proposed company name. request posts the token and the name as store_name, and
 * onResponse reduces the reply to its integer status for the listener. Failures of the call itself
 * go to onCheckFail instead.
 */
package com.belvirix.zzsh.shop.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查公司名称是否可用
 */
public class CheckMyShopNameBiz extends HttpBiz {

    private OnCheckNameListener mListener;

    public CheckMyShopNameBiz(OnCheckNameListener listener) {
        this.mListener = listener;
    }

    public void request(String name) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            // A null name omits store_name entirely, since org.json put with null removes the key.
            params.put("store_name", name);
        } catch (JSONException e) {
            LogUtil.error(CheckMyShopNameBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.CHECK_MY_SHOP_NAME, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Stays 0 when the body is not JSON or has no status field, so a parse failure reaches
            // the listener as status 0. The error is only logged.
            int status = 0;
            try {
                status = new JSONObject(result).optInt("status");
            } catch (JSONException e) {
                LogUtil.error(CheckMyShopNameBiz.class, e.getMessage());
            }
            mListener.onCheckOk(status);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onCheckFail(msg, errorCode);
        }
    }

    public interface OnCheckNameListener {
        void onCheckOk(int status);

        void onCheckFail(String error, int code);
    }
}
