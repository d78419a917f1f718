/*
 * Reports whether the applicant of one resume took up the post. It posts the resume id and status
 * code together with the stored token and company id. The listener learns only whether the call
 * succeeded; the response body is not passed on.
 */
package com.belvirix.zzsh.oa.hr.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简历到岗: status 1 确认到岗, 2 到岗失败
 */
public class PositionBiz extends HttpBiz {
    /**
     * May be null, in which case both callbacks are dropped without effect.
     */
    private OnListener listener;

    public interface OnListener {
        void onSuccess();
        void onFail(String errorString, int errorcode);
    }

    public PositionBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String resumeId, int status) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            // Every request carries the current token and company id read from the shared
            // preferences, so a user must be signed in and a company chosen before calling.
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("id", resumeId);
            object.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSON error while filling the object is only printed, and the post still goes out with
        // the fields added so far.
        doOInPost(HttpConstants.ARRIVEPOSITION, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The response text is ignored; reaching this callback counts as success.
        listener.onSuccess();
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
