/*
 * Removes a permission group from members by posting to OA endpoint code "1151". It sends the same
 * fields as the add request: token, company id, member_ids and group_id. The listener gets a bare
 * onSuccess with no response body, or the error text and code.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAPermissionDeleteBiz extends HttpBiz {

    /**
     * 回调
     */
    public interface OnCallbackListener {

        /**
         * 请求成功
         */
        void onSuccess();

        /**
         * 请求失败
         *
         * @param err      错误信息
         * @param err_code 错误编码
         */
        void onFailure(String err, int err_code);
    }

    public OAPermissionDeleteBiz(OnCallbackListener listener) {
        super();
        this.listener = listener;
    }

    private OnCallbackListener listener;

    /**
     * Each argument is sent only when non-empty: targetUserId as member_ids and authorities as
     * group_id. A JSONException while the body is built ends the call without posting or calling
     * the listener.
     */
    public void request(String targetUserId, String authorities) {
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            String key = sp.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(key)) {
                json.put("key", key);
            }
            String companyId = sp.getCompanyId();
            if (!TextUtils.isEmpty(companyId)) {
                json.put("company_id", companyId);
            }
            if (!TextUtils.isEmpty(targetUserId)) {
                json.put("member_ids", targetUserId);
            }
            if (!TextUtils.isEmpty(authorities)) {
                json.put("group_id", authorities);
            }
            doOAPost("1151", json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // The response text is not parsed, so any reply routed to onResponse counts as
            // success.
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String error, int erroCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(error, erroCode);
        }
    }
}
