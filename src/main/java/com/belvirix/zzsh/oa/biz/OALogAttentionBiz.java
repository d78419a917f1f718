/*
 * Adds people who may view the user's logs, or removes one, through two endpoints that take the
 * same body. add and delete both go through post, which sends the stored token and company id with
 * the ids under member_ids. The response is not read, and any answer that reaches onResponse
 * triggers onSuccess.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志查看人：添加(多个 id 用逗号分开)和移除
 */
public class OALogAttentionBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String msg, int errorCode);
    }

    public OALogAttentionBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    private void post(String url, String memberIds) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("member_ids", memberIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(url, object);
    }

    /**
     * memberIds is sent unchanged, so "12,34" adds two people in one call.
     */
    public void add(String memberIds) {
        post(HttpConstants.OA_LOG_ADD_PEOPLE, memberIds);
    }

    public void delete(String memberId) {
        post(HttpConstants.OA_LOG_DELETE_PEOPLE, memberId);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener != null) listener.onSuccess();
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
