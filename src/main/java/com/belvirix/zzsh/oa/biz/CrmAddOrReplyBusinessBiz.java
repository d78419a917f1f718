/*
 * Posts a comment on a business record, or a reply to an existing comment, through doOInPost, and
 * passes the raw response string or the error on to the listener.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商机评论，或回复一条评论
 */
public class CrmAddOrReplyBusinessBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(String data);
        void onFail(String msg, int code);
    }

    public CrmAddOrReplyBusinessBiz(OnListener listener) {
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
            object.put("business_id", id);
            object.put("content", content);
            // TextUtils.isEmpty also catches null, so a null replyCommentId behaves like an empty
            // one. For example, "57" adds reply_comment_id "57", while null, "" or "0" send only
            // key, company_id, business_id and content.
            if (!TextUtils.isEmpty(replyCommentId) && !"0".equals(replyCommentId)) {
                object.put("reply_comment_id", replyCommentId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This request goes through doOInPost, not the doOAPost used by the comment list and
        // release classes, so the two comment flows reach the server by different post helpers.
        doOInPost(HttpConstants.OA_CRM_BUSINESS_COMMENT, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The unparsed result string is handed over, so any parsing is left to the listener.
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
