/*
 * Handles package expansion by head count with two calls on one instance. requestAmount quotes the
 * price and requestPayOrder creates the order, and both post the same token, store_id, store_type
 * and num body to different endpoints. Each call registers its own code through addRequestCode
 * before posting. onResponse branches on the requestCode it receives and gives the Callback either
 * a price string or an OrderPackageBean. Failures of either call reach the same onFailure.
 */
package com.belvirix.zzsh.mine.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.mine.bean.OrderPackageBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐扩容：按增加人数查询金额、生成扩容订单
 */
public class MineExpansionPackageBiz extends HttpBiz {

    /**
     * Request codes compared in onResponse. Only CODE_ORDER is matched exactly, so any other code
     * falls into the amount branch.
     */
    private static final int CODE_AMOUNT = 1;
    private static final int CODE_ORDER = 2;

    private Callback mListener;

    public MineExpansionPackageBiz(Callback listener) {
        this.mListener = listener;
    }

    /**
     * Both requests share this body, and num is sent as an int, for example 5 when five are added.
     */
    private JSONObject params(String storeId, String storeType, int num) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("store_id", storeId);
            params.put("store_type", storeType);
            params.put("num", num);
        } catch (JSONException e) {
            LogUtil.error(MineExpansionPackageBiz.class, e.getMessage());
        }
        return params;
    }

    public void requestAmount(String storeId, String storeType, int num) {
        addRequestCode(CODE_AMOUNT);
        doOInPost(HttpConstants.MINE_EXPANSION_PACKAGE_GET_AMOUNT, params(storeId, storeType, num));
    }

    public void requestPayOrder(String storeId, String storeType, int num) {
        addRequestCode(CODE_ORDER);
        doOInPost(HttpConstants.MINE_EXPANSION_PACKAGE_GET_PAYORDER, params(storeId, storeType, num));
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener == null) {
            return;
        }
        if (requestCode == CODE_ORDER) {
            mListener.onPayOrder(parse(result, OrderPackageBean.class));
        } else {
            // The amount is read as a string: "amount" first, then "total_amount", and "0.00" if
            // neither is present. So {"total_amount":"30.00"} yields "30.00" and {} yields "0.00".
            // A reply that is not a JSON object is logged and also yields "0.00".
            String amount = "0.00";
            try {
                JSONObject obj = new JSONObject(result);
                amount = obj.optString("amount", obj.optString("total_amount", amount));
            } catch (JSONException e) {
                LogUtil.error(MineExpansionPackageBiz.class, e.getMessage());
            }
            mListener.onAmount(amount);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(msg, errorCode);
        }
    }

    public interface Callback {
        void onAmount(String amount);

        void onPayOrder(OrderPackageBean bean);

        void onFailure(String error, int code);
    }
}
