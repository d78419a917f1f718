/*
 * Posts a comment on a purchase follow-up record, or a reply to one of its comments. request packs
 * the token, company id, follow-up id and text into JSON for the comment endpoint. The callback
 * hears only that the post succeeded, or the failure message and code.
 */
package com.belvirix.zzsh.oa.purchase.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采购跟进记录评论，或回复一条评论
 */
public class SendPurchaseReplyBiz extends HttpBiz {
    private Callback listener;

    public interface Callback {
        void onSuccess();
        void onFailure(String msg, int code);
    }

    public SendPurchaseReplyBiz(Callback listener) {
        this.listener = listener;
    }

    /**
     * replyCommentId is the comment answered; "0" or empty = a new comment.
     */
    public void request(String id, String content, String replyCommentId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("follow_id", id);
            object.put("content", content);
            // reply_comment_id is added only for a real target, so null, "" and "0" all post a
            // top-level comment, while "15" posts a reply to comment 15.
            if (!TextUtils.isEmpty(replyCommentId) && !"0".equals(replyCommentId)) {
                object.put("reply_comment_id", replyCommentId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_PURCHASE_REPLY_SEND_COMMENT, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The response body is discarded; onSuccess carries no data.
        listener.onSuccess();
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
