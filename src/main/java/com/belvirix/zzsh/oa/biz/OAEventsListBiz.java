/*
 * Requests one page of news items via doOAPost, optionally filtered by status. It splits the
 * response object into its msg string and its list array and delivers both to onSuccess.
 * requestEventsByLimit is a plain alias of requestEvents with the same arguments. A response that
 * is not a JSON object becomes onFailure with code -1 instead of an exception.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAEventsListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻事件列表: results {msg (unread count), list}
 */
public class OAEventsListBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onFailure(String msg, int errorCode);
        void onSuccess(String msgCount, List<OAEventsListBean> oaEventsListBeans);
    }

    public OAEventsListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * status "1" asks only for the news shown on the company page; empty = all.
     */
    public void requestEvents(String limit, int page, String status) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("limit", limit);
            object.put("page", page);
            // Both null and "" leave the status key out, so the request carries no filter.
            if (!TextUtils.isEmpty(status)) {
                object.put("status", status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_EVENTS_LIST, object);
    }

    public void requestEventsByLimit(String limit, int page, String status) {
        requestEvents(limit, page, status);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        try {
            JSONObject json = new JSONObject(result);
            // optString returns "" when msg is absent, so msgCount is never null. An int msg such
            // as 3 comes back as "3".
            String msgCount = json.optString("msg");
            // The list field is turned back into text with optString and then parsed again, and an
            // absent list hands "" to parseList.
            List<OAEventsListBean> oaEventsListBeans = parseList(json.optString("list"), new TypeToken<List<OAEventsListBean>>() {}.getType());
            listener.onSuccess(msgCount, oaEventsListBeans);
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
