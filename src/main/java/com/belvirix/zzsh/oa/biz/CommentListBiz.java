/*
 * Fetches one page of comments. request builds a JSON body from the stored token and company id
 * plus the caller's type, source id, limit and page, then posts it through doOAPost. The
 * overridden onResponse and onFailure receive the outcome and pass it on to the listener given at
 * construction.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OACommentListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表（type 为评论所属的类别，如任务 "405"；sourceId 为被评论记录的 id）
 */
public class CommentListBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(List<OACommentListBean> list);

        void onFailure(String message, int code);
    }

    public CommentListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Every value is read or passed in at call time, so a token or company change in
     * DaoSharedPreferences applies to the next request without a new instance.
     */
    public void request(String type, String sourceId, String limit, String page) {
        JSONObject object = new JSONObject();
        // If a put throws, the stack trace is printed and the post is still sent with the fields
        // added before the failing one.
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("type", type);
            object.put("source_id", sourceId);
            // limit and page are sent as the caller's strings, unlike the int paging in
            // FinancePreRecordBiz and GetApproverStatisticalInfoBiz, so they appear as JSON
            // strings.
            object.put("limit", limit);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.COMMENT_LIST, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The anonymous TypeToken subclass keeps the List<OACommentListBean> element type at
        // runtime, which a plain List class literal would lose. Whatever parseList returns goes to
        // onSuccess without a null check.
        List<OACommentListBean> list = parseList(result, new TypeToken<List<OACommentListBean>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
