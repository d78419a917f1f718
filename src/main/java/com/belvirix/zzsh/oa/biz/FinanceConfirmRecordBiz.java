/*
 * Confirms one finance record. It posts the id and type with the stored token and company id, and
 * tells the listener only whether the post succeeded.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

public class FinanceConfirmRecordBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onFail(String msg, int code);
        void onSuccess();
    }

    public FinanceConfirmRecordBiz(OnListener listener) {
        this.listener = listener;
    }

    /**
     * Both id and type are sent as the caller's strings, with no check here, so which values are
     * accepted depends on the endpoint.
     */
    public void request(String id, String type) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("id", id);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.FINANCIAL_CONFIRMRECORD, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The response body is not read, so any reply delivered to onResponse counts as a
        // confirmed record.
        listener.onSuccess();
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
