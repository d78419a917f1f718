/*
 * Moves a member into another department by posting both ids, together with the stored token and
 * company, to the OA member-edit endpoint. The listener set in the constructor hears onSuccess or
 * onFailure; when it is null, outcomes are dropped.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 变更成员所在部门
 */
public class OAMemberChangeDepartmentBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String msg, int errorCode);
    }

    public OAMemberChangeDepartmentBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Both ids are sent unchanged. A JSONException while building is only printed, and the post is
     * still sent with the fields put before it.
     */
    public void request(String memberId, String departmentId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("member_id", memberId);
            object.put("department_id", departmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_EDIT_MEMBER, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener != null) listener.onSuccess();
    }

    /**
     * The message and code pass through unchanged, and requestCode is dropped.
     */
    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
