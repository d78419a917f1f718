/*
 * Sends a scanned QR string and the stored session token to the mystore_qr check path with doPost.
 * The listener is told only whether the check succeeded, or given the error text and code.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCheckBiz extends HttpBiz {
    private OnCheckListener mListener;

    public QRCheckBiz(OnCheckListener listener) {
        this.mListener = listener;
    }

    public void request(String qr) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("qr", qr);
            // If building the body throws, no request is made and the listener gets no callback.
            doPost("index.php?act=mystore_qr&op=qr_check", object);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String err, int errCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(err, errCode);
        }
    }


    public interface OnCheckListener {
        void onSuccess();
        void onFail(String s, int errCode);
    }
}
