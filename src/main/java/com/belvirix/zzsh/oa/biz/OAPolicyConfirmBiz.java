/*
 * Marks one policy as read for the current user. It posts the policy id, with the stored token and
 * company, to the OA policy-confirm endpoint, then reports success or failure to the listener.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认已阅读制度
 */
public class OAPolicyConfirmBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String msg, int errorCode);
    }

    public OAPolicyConfirmBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * The id is sent as given. A null id leaves the key out, because JSONObject.put removes a key
     * whose value is null.
     */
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
        doOAPost(HttpConstants.OA_POLICY_CONFIRM, object);
    }

    /**
     * The response body is not examined; reaching this callback alone counts as success.
     */
    @Override
    public void onResponse(String result, int requestCode) {
        if (listener != null) listener.onSuccess();
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
