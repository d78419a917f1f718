/*
 * Loads the full record of one policy, possibly from a company other than the stored one, and
 * delivers it as an OAPolicyDetailsBean. request posts the id and the chosen company. onResponse
 * parses the whole result and passes whatever parse returns straight to the listener.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAPolicyDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 制度详情
 */
public class OAPolicyDetailsBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(OAPolicyDetailsBean bean);

        void onFailure(String msg, int errorCode);
    }

    public OAPolicyDetailsBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String id, String companyId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            // TextUtils.isEmpty treats null and empty alike, so either one falls back to
            // sp.getCompanyId(). Any other value is sent unchanged.
            object.put("company_id", TextUtils.isEmpty(companyId) ? sp.getCompanyId() : companyId);
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_POLICY_DETAILS, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The parsed bean is passed on without a null check, unlike OAPermissionListBiz, which
        // turns a null bean into a failure.
        if (listener != null) listener.onSuccess(parse(result, OAPolicyDetailsBean.class));
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
