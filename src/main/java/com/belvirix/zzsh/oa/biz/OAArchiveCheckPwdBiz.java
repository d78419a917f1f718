/*
 * Checks a password for one archive entry and passes the server's raw reply to the listener on
 * success. request posts the token, company, archive id and password text. A failure goes to
 * onFailure with the HttpBiz message and code.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开加密的档案前校验其密码
 */
public class OAArchiveCheckPwdBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(String s);
        void onFailure(String message, int errorCode);
    }

    public OAArchiveCheckPwdBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String id, String password) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("id", id);
            // The password is put exactly as the caller gives it; nothing here hashes or trims it.
            object.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CHECK_PWD, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // Raw response text; the caller decides what it means.
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
