/*
 * Posts a request to delete one permission entry by id, and passes the raw response string or the
 * error message and code to the listener.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteOfficePermissionBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(String msg);
        void onFail(String msg, int errorCode);
    }

    public DeleteOfficePermissionBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String companyId, String id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            // JSONObject.put replaces an existing key, so this second write wins and the stored
            // company id read just before is discarded. For example, stored "7" with argument "9"
            // sends company_id "9". A null companyId removes the key entirely, because org.json
            // put with a null value deletes the mapping.
            object.put("company_id", companyId);
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.DELETE_OFFICE_PERMISSION, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The response string is passed on unparsed, so the listener decides what counts as a real
        // deletion.
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
