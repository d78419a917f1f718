/*
 * Sends a store order update for one order and reports the outcome to a listener. request builds a
 * JSON body from the stored session token, the order id and a seller status code, then hands it to
 * the inherited doPost. The two overridden callbacks pass the raw result string, or the error text
 * and code, to the listener given at construction.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShopOrderCancelBiz extends HttpBiz {

    private OnCancelListener mListener;

    public MyShopOrderCancelBiz(OnCancelListener listener) {
        this.mListener = listener;
    }

    public void request(String orderId, int sellerStatus) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            object.put("order_id", orderId);
            object.put("seller_status", sellerStatus);
            // If any put throws, this call is skipped and neither callback fires for this request.
            doPost("index.php?act=mystore_order&op=update_order", object);
        } catch (JSONException e) { }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onCancelSuccess(result);
        }
    }

    @Override
    public void onFailure(String err, int errCode, int requestCode) {
        if (mListener != null) {
            mListener.onCancelFail(err, errCode);
        }
    }

    public interface OnCancelListener {
        void onCancelSuccess(String  data);
        void onCancelFail(String s, int errCode);
    }

}
