/*
 * Sends a reminder for a supplier business item through the remindTracker endpoint, then passes
 * the raw response or the failure to the listener.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OASupplierRemindTrackerBiz extends HttpBiz {
    /**
     * May be null; callbacks are then skipped.
     */
    private OnListener mListener;

    public OASupplierRemindTrackerBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 催办
     */
    public void request(String orderId, String descr) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike the other requests here, the token is put without an emptiness check, and no
            // company id is sent.
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The order id is sent under business_id and the description under content.
            jsonObject.put("business_id", orderId);
            jsonObject.put("content", descr);
            doOInPost("Api/Supplier/remindTracker", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        if (mListener != null) mListener.onSuccess(data);
    }

    @Override
    public void onFailure(String error, int http_code, int requestCode) {
        // The failure goes to onFail with the message and HTTP code; requestCode is dropped.
        if (mListener != null) mListener.onFail(error, http_code);
    }

    public interface OnListener {
        void onSuccess(String data);

        void onFail(String msg, int httpCode);
    }
}
