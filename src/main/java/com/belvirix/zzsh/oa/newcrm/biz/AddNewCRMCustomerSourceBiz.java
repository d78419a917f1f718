/*
 * Creates a customer source entry with the given name, posting the session key, company id and
 * source_name to OA_CRM_CUSTOMER_ADD_SOURCE. The listener given to the constructor receives either
 * the raw reply or the error message and code.
 */
package com.belvirix.zzsh.oa.newcrm.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增客户来源
 */
public class AddNewCRMCustomerSourceBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onFail(String errmsg, int errorcode);
        void onSuccess(String tmp);
    }

    public AddNewCRMCustomerSourceBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String name) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            // The key and company id are read from DaoSharedPreferences on every call, so a
            // request made after the stored values change uses the new ones.
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("source_name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_CUSTOMER_ADD_SOURCE, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
