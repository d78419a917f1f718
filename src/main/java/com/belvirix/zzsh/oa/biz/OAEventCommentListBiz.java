/*
 * Fetches one page of comments for the item with the given id via doOAPost. It parses the response
 * into a List of OACommentListBean for the listener, or relays the error message and code.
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
 * 新闻评论列表
 */
public class OAEventCommentListBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(List<OACommentListBean> list);

        void onFailure(String msg, int code);
    }

    public OAEventCommentListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String id, String limit, String page) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("id", id);
            // limit and page are put as strings, so "10" and "2" are sent as JSON strings rather
            // than numbers.
            object.put("limit", limit);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_EVENTS_COMMENT_LIST, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Parsing is skipped when nobody is listening.
        if (listener == null) return;
        // The anonymous TypeToken subclass preserves the List<OACommentListBean> type for Gson at
        // runtime.
        List<OACommentListBean> list = parseList(result, new TypeToken<List<OACommentListBean>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
