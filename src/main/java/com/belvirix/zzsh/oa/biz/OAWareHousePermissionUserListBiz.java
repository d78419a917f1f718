/*
 * Fetches one warehouse record's details: request posts the stored token, company id and the given
 * id, and onResponse parses the reply into an OAWareHouseDetailInfoBean that it passes to the
 * listener. Failures pass through with only the error message and status.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAWareHouseDetailInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAWareHousePermissionUserListBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(OAWareHouseDetailInfoBean infoBean);

        void onFailure(String message, int statusCode);

    }

    public OAWareHousePermissionUserListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String id) {
        JSONObject params = new JSONObject();
        try{
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            // Token, company id and id are each added only when non-empty, so any of them may be
            // absent from the body.
            if(!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                params.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            if(!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                params.put("company_id", daoSharedPreferences.getCompanyId());
            }
            if(!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            doOInPost("/Api/Material/getDepotInfo", params);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (listener != null) {
            // Parsing runs only when a listener is set, and whatever parse returns is handed on
            // without a null check.
            OAWareHouseDetailInfoBean infoBean = parse(json, OAWareHouseDetailInfoBean.class);
            listener.onSuccess(infoBean);
        }
    }

    @Override
    public void onFailure(String errorMsg, int status, int requestCode) {
        if (listener != null) {
            listener.onFailure(errorMsg, status);
        }
    }
}
