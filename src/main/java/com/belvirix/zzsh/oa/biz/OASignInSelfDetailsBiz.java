/*
 * Fetches the current user's attendance details through OA request code 1037 and passes the parsed
 * OASignInSelfDetailsBean to the listener. The request takes no arguments; the body holds only the
 * stored token and company id, each added when non-empty.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OASignInSelfDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人考勤 - 出勤明细
 */
public class OASignInSelfDetailsBiz extends HttpBiz {
    /**
     * May be null; callbacks are then skipped.
     */
    private OnCallbackListener listener;

    public OASignInSelfDetailsBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Takes no parameters, so the details returned depend only on the stored token and company id.
     */
    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                jsonObject.put("company_id", daoSharedPreferences.getCompanyId());
            }

            doOAPost("1037", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        if (listener != null) {
            // Parsing may yield null, which the listener receives unchanged.
            OASignInSelfDetailsBean signInSelfDetailsBean = parse(data, OASignInSelfDetailsBean.class);
            listener.onSuccess(signInSelfDetailsBean);
        }
    }

    @Override
    public void onFailure(String error, int http_code, int requestCode) {
        // requestCode is dropped; only message and HTTP code are forwarded.
        if (listener != null) listener.onFailure(error, http_code);
    }

    public interface OnCallbackListener {
        void onSuccess(OASignInSelfDetailsBean signInSelfDetailsBean);

        void onFailure(String data, int http_code);
    }
}
