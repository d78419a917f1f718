/*
 * Fetches the company's sign-in settings through OA request code 1036 and passes the parsed
 * OASignInSetDetailsBean to the listener. The request has no parameters; the body holds the stored
 * token and company id, each added only when non-empty.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OASignInSetDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到设置详情
 */
public class OASignInSetDetailsBiz extends HttpBiz {
    /**
     * May be null; callbacks are then skipped.
     */
    private OnCallbackListener listener;

    public OASignInSetDetailsBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * No arguments, so the settings fetched are chosen only by the stored token and company id.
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

            doOAPost("1036", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        if (listener != null) {
            // The local name says self details, but the data is parsed as OASignInSetDetailsBean;
            // a null result is passed on unchanged.
            OASignInSetDetailsBean signInSelfDetailsBean = parse(data, OASignInSetDetailsBean.class);
            listener.onSuccess(signInSelfDetailsBean);
        }
    }

    @Override
    public void onFailure(String error, int http_code, int requestCode) {
        // requestCode is dropped before forwarding.
        if (listener != null) listener.onFailure(error, http_code);
    }

    public interface OnCallbackListener {
        void onSuccess(OASignInSetDetailsBean signInSelfDetailsBean);

        void onFailure(String data, int http_code);
    }
}
