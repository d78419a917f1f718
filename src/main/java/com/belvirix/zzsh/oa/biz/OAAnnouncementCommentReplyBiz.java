/*
 * Sends the comment text for an announcement id through doOAPost and reports only success or
 * failure to the listener, never the reply content.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告留言，或回复一条留言（replyCommentId 为被回复留言的 id）
 */
public class OAAnnouncementCommentReplyBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess();
        void onFailure(String msg, int statusCode);
    }

    public OAAnnouncementCommentReplyBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * id and content are always put; reply_comment_id is added only for a non-empty
     * replyCommentId, so null or "" posts a plain comment on the announcement.
     */
    public void request(String id, String content, String replyCommentId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("id", id);
            object.put("content", content);
            if (!TextUtils.isEmpty(replyCommentId)) {
                object.put("reply_comment_id", replyCommentId);
            }
        } catch (JSONException e) {
            // On a JSONException the post still goes out with the fields added before it.
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_ANNOUNCEMENT_COMMENT_RELEASE, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The reply text is ignored; reaching onResponse is itself the success signal.
        listener.onSuccess();
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
