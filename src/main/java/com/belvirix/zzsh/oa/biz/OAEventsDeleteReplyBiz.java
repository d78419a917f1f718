/*
 * Posts an id and a role string via doOAPost to the OA_EVENTS_DELETE_REPLY endpoint. It reports
 * through the OnCallbackListener type declared in OAAnnouncementCommentReplyBiz, calling its
 * no-argument onSuccess or onFailure with the error message and code.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

public class OAEventsDeleteReplyBiz extends HttpBiz {
    /** Shares the comment callbacks of OAAnnouncementCommentReplyBiz. */
    private OAAnnouncementCommentReplyBiz.OnCallbackListener listener;

    public OAEventsDeleteReplyBiz(OAAnnouncementCommentReplyBiz.OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String id, String role) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("id", id);
            // role is sent exactly as passed, and a null role removes the key because org.json put
            // drops null values.
            object.put("role", role);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The post is sent even after a logged JSONException.
        doOAPost(HttpConstants.OA_EVENTS_DELETE_REPLY, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        listener.onSuccess();
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
