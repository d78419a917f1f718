/*
 * Pages, filters and searches votes, returning the reply's message text and its parsed list. Three
 * convenience methods feed the four-argument requestVote. That method adds member_id and keyword
 * only when they are non-empty, then posts to OA_VOTE_LIST. onResponse splits the result object
 * into message and list and calls onSuccess, or calls onFailure with code -1 on a JSONException.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAVoteListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投票列表: results {message (unread count), list}
 */
public class OAVoteListBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onFailure(String message, int code);
        void onSuccess(String unreadCount, List<OAVoteListBean> data);
    }

    public OAVoteListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Empty member id or keyword are left out.
     */
    public void requestVote(String limit, String page, String memberId, String keyword) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("limit", limit);
            object.put("page", page);
            // For example, requestSearch("budget", "10", "1") reaches here with memberId null, so
            // only keyword is added to the paging fields.
            if (!TextUtils.isEmpty(memberId)) {
                object.put("member_id", memberId);
            }
            if (!TextUtils.isEmpty(keyword)) {
                object.put("keyword", keyword);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_VOTE_LIST, object);
    }

    /**
     * Filters by member only; keyword stays null and is left out.
     */
    public void requestVote(String limit, String page, String memberId) {
        requestVote(limit, page, memberId, null);
    }

    /**
     * The argument order differs from requestVote: keyword comes first here but last there.
     */
    public void requestSearch(String keyword, String limit, String page) {
        requestVote(limit, page, null, keyword);
    }

    /**
     * Plain paging with neither filter.
     */
    public void request(String limit, String page) {
        requestVote(limit, page, null, null);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        try {
            JSONObject json = new JSONObject(result);
            // The message field is passed on as the unread count. optString gives its default
            // instead of failing when the field is absent.
            String unreadCount = json.optString("message");
            List<OAVoteListBean> data = parseList(json.optString("list"), new TypeToken<List<OAVoteListBean>>() {}.getType());
            listener.onSuccess(unreadCount, data);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onFailure("数据解析失败", -1);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
