/*
 * Sends one member's attendance answer for a meeting to the OA sign-in endpoint and tells the
 * listener given at construction how it went. request builds the JSON body and posts it, and the
 * overrides onResponse and onFailure pass the outcome on to the listener.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参会确认: status 1 确认到场, 2 缺席
 */
public class OAMeetingSignInBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSignInSuccess();

        void onFailure(String msg, int code);
    }

    public OAMeetingSignInBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * id and status go out unchecked. The token and company id are read from DaoSharedPreferences
     * on every call.
     */
    public void request(String id, String status) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("id", id);
            object.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_MEETING_SIGN_IN, object);
    }

    /**
     * The result text is ignored, so any response that arrives here is reported as plain success
     * with no data.
     */
    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        listener.onSignInSuccess();
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
