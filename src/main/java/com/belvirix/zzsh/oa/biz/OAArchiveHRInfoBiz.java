/*
 * Fetches one member's HR archive information and passes it on as an OAArchiveHRInfoBean. request
 * posts the stored token and company with the caller's status and member_id. onResponse parses the
 * reply into the bean, and onFailure forwards the HttpBiz message and code.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAArchiveHRInfoBean;
import org.json.JSONException;
import org.json.JSONObject;

public class OAArchiveHRInfoBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(OAArchiveHRInfoBean oaArchiveHRInfoBean);
        void onFailure(String message, int errorCode);
    }

    public OAArchiveHRInfoBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String status, String member_id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            // status is a String and is sent as text; neither it nor member_id is checked for
            // empty values.
            object.put("status", status);
            object.put("member_id", member_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_GET_MEMBER_ARCHIVE_INFO, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // Parsed only when a listener exists, so no parsing work is done for a null listener.
        listener.onSuccess(parse(result, OAArchiveHRInfoBean.class));
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
