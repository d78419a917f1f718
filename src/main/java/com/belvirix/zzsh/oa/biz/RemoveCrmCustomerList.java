/*
 * Deletes a customer entry with a single POST: request sends the stored token and the given id. On
 * success the raw reply string goes to the listener. Failures forward the message and status.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 清除库中无法跟踪的客户
 *
 */
public class RemoveCrmCustomerList extends HttpBiz{
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(String response);

        void onFail(String msg, int status);
    }

    public RemoveCrmCustomerList(OnListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            object.put("key", sharedPreferences.getCurrentTokenInfo());
            // No company id is sent, only the token and id; the id is put as given, so a null id
            // drops the key.
            object.put("id", id);
            doOInPost("Api/Customer/deleteUnableCustomer", object);
        } catch (JSONException e) {}
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (mListener != null) {
            // The reply is neither parsed nor inspected, so success here means only that HttpBiz
            // took the onResponse path.
            mListener.onSuccess(json);
        }
    }

    @Override
    public void onFailure(String msg, int status, int requestCode) {
        // requestCode is not passed on; the listener sees only the message and status.
        if (mListener != null) {
            mListener.onFail(msg, status);
        }
    }
}
