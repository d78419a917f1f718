/*
 * Locks one of the user's private services for a store. request posts the stored token and the
 * store id to the lock action. Any successful reply triggers onLockSuccess without its body being
 * read, and failures pass their message and code to onLockFail.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的私人服务加锁：我的收集
 * */
public class LockMyPrivateServiceBiz extends HttpBiz {

    private OnLockListener mListener;

    public LockMyPrivateServiceBiz(OnLockListener listener) {
        this.mListener = listener;
    }

    public void request(String store_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo()); // key
            jsonObject.put("store_id", store_id); //商家主键ID
            // A JSONException while building the body is swallowed, so no request is sent and
            // neither callback fires.
            super.doPost("index.php?act=my&op=lockService", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The response text is not read. Reaching this method counts as success.
            mListener.onLockSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onLockFail(message, errorCode);
        }
    }

    public interface OnLockListener {
        void onLockSuccess();

        void onLockFail(String message, int errorCode);
    }
}
