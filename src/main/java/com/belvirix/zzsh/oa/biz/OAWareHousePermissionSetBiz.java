/*
 * Sends the two kinds of permission edit for a warehouse record, each to its own endpoint: request
 * posts the members who may edit and requestRead posts the members who may view. Both build a JSON
 * body from the stored token and company id plus the caller's values, then hand it to the
 * inherited doOInPost. Either reply comes back through onResponse or onFailure, which forward to
 * the one listener given at construction.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAWareHousePermissionSetBiz extends HttpBiz {
    /**
     * Set only in the constructor; if it is null, both callbacks below do nothing.
     */
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String message, int statusCode);

    }

    public OAWareHousePermissionSetBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String permissionMembers, String id) {
        JSONObject params = new JSONObject();
        try{
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            // Each key is added only when its value is non-null and non-empty, so a missing value
            // is left out of the body rather than sent blank.
            if(!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                params.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            if(!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                params.put("company_id", daoSharedPreferences.getCompanyId());
            }
            if(!TextUtils.isEmpty(permissionMembers)) {
                params.put("permission_members", permissionMembers);
            }
            if(!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            // If any put throws JSONException, the empty catch skips this post, so neither
            // listener callback fires for the call.
            doOInPost("/Api/Material/editPermission", params);
        } catch (JSONException e) {

        }
    }

    /**
     * Mirrors request but writes view_permission_members and posts to the view-permission
     * endpoint. Both methods share the listener and ignore requestCode, so a caller that issues
     * both cannot tell from the callbacks which reply answers which call.
     */
    public void requestRead(String viewPermissionMembers, String id) {
        JSONObject params = new JSONObject();
        try{
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                params.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            if(!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                params.put("company_id", daoSharedPreferences.getCompanyId());
            }
            if(!TextUtils.isEmpty(viewPermissionMembers)) {
                params.put("view_permission_members", viewPermissionMembers);
            }
            if(!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            doOInPost("/Api/Material/editViewPermission", params);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        // The reply body is not read; any response on this path is reported as a bare onSuccess.
        if (listener != null) {
           listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String errorMsg, int status, int requestCode) {
        if (listener != null) {
            listener.onFailure(errorMsg, status);
        }
    }
}
