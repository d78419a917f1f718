/*
 * Posts a follow-up comment on one resume submission, either as a direct comment or as a reply to
 * an earlier one. Token and company id come from the shared preferences. The listener hears only
 * success or the error text and code.
 */
package com.belvirix.zzsh.oa.hr.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简历跟进评论（id 为投递记录；replyCommentId 为被回复的评论，"0" 或空 = 直接评论）
 */
public class SendResumeTrackBiz extends HttpBiz {
    /**
     * When null, results are silently discarded.
     */
    private Callback listener;

    public interface Callback {
        void onSuccess();
        void onFailure(String msg, int code);
    }

    public SendResumeTrackBiz(Callback listener) {
        this.listener = listener;
    }

    public void request(String content, String id, String replyCommentId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            // The id of the submission record being commented on, not the id of a comment.
            object.put("id", id);
            object.put("content", content);
            // The reply key is left out entirely for a direct comment. For example, "0", "" or
            // null sends no reply_comment_id, while "15" adds reply_comment_id "15".
            if (!TextUtils.isEmpty(replyCommentId) && !"0".equals(replyCommentId)) {
                object.put("reply_comment_id", replyCommentId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.SEND_RESUME_COMMENT_TRACK_LIST, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The server's reply text is not passed to the listener.
        listener.onSuccess();
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
