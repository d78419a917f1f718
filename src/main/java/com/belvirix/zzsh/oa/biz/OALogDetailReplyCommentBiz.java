/*
 * Sends a comment on a log, or a reply to an existing comment, and reports only success or
 * failure. The two request methods differ in endpoint and in which id they send: request puts the
 * log id under id, while replyRequest puts the comment id under reply_comment_id. Both share one
 * listener and onResponse ignores requestCode, so a caller with both kinds pending cannot tell
 * which one succeeded.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志评论: request 评论一篇日志, replyRequest 回复一条评论
 */
public class OALogDetailReplyCommentBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess();
        void onFailure(String msg, int statusCode);
    }

    public OALogDetailReplyCommentBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String logId, String content) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("id", logId);
            object.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_LOG_REPLY_COMMENT, object);
    }

    /**
     * Only the comment id identifies the target here, and no log id is included.
     */
    public void replyRequest(String commentId, String content) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("reply_comment_id", commentId);
            object.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_LOG_SET_REPLY_COMMENT, object);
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
