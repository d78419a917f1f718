/*
 * Sends a request to delete one announcement comment and reports the outcome through the listener
 * type borrowed from OAAnnouncementCommentReplyBiz. request builds a JSON body from the stored
 * token and company plus the caller's id and creator flag, then posts it with doOAPost. The two
 * HttpBiz callbacks below pass either success or the failure message and code to that listener.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除公告留言. Its caller hands it the comment listener of OAAnnouncementCommentReplyBiz
 * (onSuccess / onFailure), so it takes that one.
 */
public class OAAnnouncementDeleteReplyBiz extends HttpBiz {
    /**
     * May be null; both callbacks then drop the outcome.
     */
    private OAAnnouncementCommentReplyBiz.OnCallbackListener listener;

    public OAAnnouncementDeleteReplyBiz(OAAnnouncementCommentReplyBiz.OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String id, String isCreater) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("id", id);
            // Passed through as text; the value is not checked here.
            object.put("is_creater", isCreater);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_ANNOUNCEMENT_COMMENT_DELETE, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The response body is discarded; reaching onResponse counts as success.
        listener.onSuccess();
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
