package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One OA request of the screens that only post a few fields and read the answer themselves
 * (details, release, delete, confirm...). The endpoint is an OA command (sent with doOAPost) or
 * an Api path (sent with doOInPost); the session key and current company go in every body.
 */
public class OARequestBiz extends HttpBiz {
    private final String endpoint;
    private final boolean oaCommand;
    private final OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(String result);

        void onFailure(String message, int code);
    }

    public OARequestBiz(String endpoint, boolean oaCommand, OnCallbackListener listener) {
        this.endpoint = endpoint;
        this.oaCommand = oaCommand;
        this.listener = listener;
    }

    /** keyValues: name, value, name, value... */
    public void request(Object... keyValues) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                if (keyValues[i + 1] != null) {
                    object.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (oaCommand) {
            doOAPost(endpoint, object);
        } else {
            doOInPost(endpoint, object);
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener != null) listener.onSuccess(result);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
