/*
 * Posts a member id and a type string, together with the stored token and company id, through
 * doOAPost. The listener learns only success or failure, since onSuccess takes no data from the
 * response.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

public class OAAuthInformBiz extends HttpBiz {
    private OnAuthInformListener listener;

    public interface OnAuthInformListener {
        void onFailure(String failureMsg, int which);
        void onSuccess();
    }

    public OAAuthInformBiz(OnAuthInformListener listener) {
        this.listener = listener;
    }

    public void request(String member_id, String type) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("member_id", member_id);
            // Both values go in as strings. A null member_id or type removes that key, because
            // org.json put drops null values, so the field is simply absent.
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_AUTH_INFORM, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        listener.onSuccess();
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
