/*
 * Loads pages of meetings and hands back an unread count with the parsed list. It can ask for all
 * meetings, one member's meetings, those matching a keyword, or those the user takes part in.
 * Every request builds its body from base, which holds the stored token and company id, then adds
 * paging and filters. All variants except requestPart post to the same list endpoint. All answers
 * share one onResponse, which expects an object with data and list.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAMeetingListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议列表: results {data (unread count), list}
 */
public class OAMeetingListBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(String newcount, List<OAMeetingListBean> newlist);
        void onFailure(String error, int errno);
    }

    public OAMeetingListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * A thrown JSONException propagates, so each caller's try skips the post entirely rather than
     * sending a partial body.
     */
    private JSONObject base() throws JSONException {
        JSONObject object = new JSONObject();
        DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
        object.put("key", sp.getCurrentTokenInfo());
        object.put("company_id", sp.getCompanyId());
        return object;
    }

    /** 全部会议，每页 20 条 */
    public void request(int page) {
        // Example: request(3) posts page 3 with limit 20 through the two-int overload.
        request(page, 20);
    }

    /** 某个成员的会议（type 1 他发起的） */
    public void request(int page, String memberId, String type) {
        try {
            JSONObject object = base();
            object.put("page", page);
            // The page size is fixed at 20 here, so the member and type filters cannot be combined
            // with a custom limit.
            object.put("limit", 20);
            object.put("member_id", memberId);
            object.put("type", type);
            doOAPost(HttpConstants.OA_MEETING_LIST, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void request(int page, int limit) {
        try {
            JSONObject object = base();
            object.put("page", page);
            object.put("limit", limit);
            doOAPost(HttpConstants.OA_MEETING_LIST, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 按关键字搜索，关键字为空时不过滤 */
    public void request(int page, int limit, String keyword) {
        try {
            JSONObject object = base();
            object.put("page", page);
            object.put("limit", limit);
            // Example: a null or empty keyword sends the same body as request(page, limit).
            if (!TextUtils.isEmpty(keyword)) {
                object.put("keyword", keyword);
            }
            doOAPost(HttpConstants.OA_MEETING_LIST, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 我参与的会议 */
    public void requestPart(String limit, String page) {
        try {
            JSONObject object = base();
            // limit and page go out as strings here, while the other overloads send numbers.
            object.put("limit", limit);
            object.put("page", page);
            doOAPost(HttpConstants.OA_MEETING_PART_LIST, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        try {
            // A non-object body, such as a bare array, throws here and is reported as a parse
            // failure with code -1.
            JSONObject json = new JSONObject(result);
            String newcount = json.optString("data");
            List<OAMeetingListBean> newlist = parseList(json.optString("list"), new TypeToken<List<OAMeetingListBean>>() {}.getType());
            listener.onSuccess(newcount, newlist);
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
