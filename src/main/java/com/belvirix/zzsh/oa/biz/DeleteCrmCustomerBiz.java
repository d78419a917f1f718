/*
 * Deletes one customer by id. request posts the stored token and company id together with the id,
 * and the listener gets the raw response string or the error message and code.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteCrmCustomerBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onFail(String message, int code);
        void onSuccess(String message);
    }

    public DeleteCrmCustomerBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            // The id is sent as the caller's string with no empty check, so a blank id still
            // produces a post.
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_DELETE_CUSTOMER, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // A null listener turns both callbacks into no-ops, so the result is dropped silently when
        // no listener was given.
        if (listener == null) return;
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
