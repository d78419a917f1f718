/*
 * Puts an edited record's id, customer id, name, amount, status and description into one body with
 * the stored token and company, and posts it via doOInPost. The raw response string goes to
 * onSuccess, and the error and code go to onFail.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改销售机会(业务)
 */
public class OACrmEditBusinessBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(String msg);

        void onFail(String msg, int type);
    }

    public OACrmEditBusinessBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String id, String customerId, String name, String amount, int status, String desc) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            params.put("key", dao.getCurrentTokenInfo());
            params.put("company_id", dao.getCompanyId());
            params.put("id", id);
            params.put("customer_id", customerId);
            params.put("name", name);
            // amount is sent as the caller's string, not as a number, so a value such as "1200.50"
            // is put exactly as written.
            params.put("amount", amount);
            params.put("status", status);
            // The Java parameter desc maps to the description key, and a null desc drops that key
            // from the body.
            params.put("description", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_BUSINESS_EDIT, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener != null) listener.onSuccess(result);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
