/*
 * Deletes one business record by id. Both request overloads build the same body from the stored
 * token, the stored company id and the id, then post it through doOInPost. The callbacks forward
 * the raw result string, or the error message and code, to the listener.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteCrmBusinessBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        /**
         * showType receives the errorCode that onFailure is given.
         */
        void onFail(String desc, int showType);
        void onSuccess(String tmp);
    }

    public DeleteCrmBusinessBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_BUSINESS_DELETE, object);
    }

    /**
     * This overload sends the same body as request(String), but the id is stored as a JSON number,
     * so 42 goes out as 42 rather than "42".
     */
    public void request(long id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_BUSINESS_DELETE, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // With no listener set, the response is dropped. Otherwise the raw result string reaches
        // onSuccess without being parsed.
        if (listener == null) return;
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
