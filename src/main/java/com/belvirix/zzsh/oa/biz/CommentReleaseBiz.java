/*
 * Posts a new comment built from the stored token and company id plus the caller's type, source id
 * and content, then reports the outcome through the listener given at construction.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布评论（type 为评论所属的类别，如任务 "405"；sourceId 为被评论记录的 id）
 */
public class CommentReleaseBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess();
        void onFailure(String desc, int code);
    }

    public CommentReleaseBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * content is put as given, so a null or empty string goes through unchanged. No check on the
     * client side stops a blank comment.
     */
    public void request(String type, String sourceId, String content) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("type", type);
            object.put("source_id", sourceId);
            object.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.COMMENT_RELEASE, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The response body is ignored: any reply that reaches onResponse counts as success, and
        // onSuccess receives no data.
        if (listener == null) return;
        listener.onSuccess();
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        // The error message and code are forwarded, and requestCode is dropped, because each
        // instance of this class sends only one kind of request.
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
