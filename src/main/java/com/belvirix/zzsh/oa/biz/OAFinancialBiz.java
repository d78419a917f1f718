/*
 * Deletes one financial record by id for the stored company. On success the listener gets the
 * parsed response body as a plain Object, and on failure it gets the error text and code.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

public class OAFinancialBiz extends HttpBiz {
    private Callback listener;

    public interface Callback {
        void onFailure(String msg, int code);
        void onSuccess(Object data);
    }

    public OAFinancialBiz(Callback listener) {
        this.listener = listener;
    }

    public void deleteFinancialRecord(String id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException in the try above is only printed, and the post still goes out with
        // whatever fields were set.
        doOInPost(HttpConstants.DELETE_FINANCIAL_RECORD, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The target type is Object, so the listener receives an untyped value and must inspect it
        // itself.
        listener.onSuccess(parse(result, Object.class));
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
