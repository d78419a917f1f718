/*
 * Adds a comment on an archive entry, either standalone or as a reply to a member, and returns the
 * raw response. requestAdd builds the body from the stored token and company plus the archive id
 * and content. It includes reply_member_id only for a real id, then posts.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 归档评论（replyMemberId 为被回复的人，空 = 直接评论）
 */
public class OAArchiveCommentBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(String data);
        void onFailure(String msg, int status);
    }

    public OAArchiveCommentBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void requestAdd(String archiveId, String content, String replyMemberId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("archive_id", archiveId);
            object.put("content", content);
            // Besides null and "", the literal text "null" also counts as no reply target, so all
            // three produce a plain comment, while "35" makes the comment a reply to member 35.
            if (!TextUtils.isEmpty(replyMemberId) && !"null".equals(replyMemberId)) {
                object.put("reply_member_id", replyMemberId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_ARCHIVE_ADD_COMMENT, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The response text is handed over unparsed.
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
