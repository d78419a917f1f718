/*
 * Loads a page of the by-person log index and reports it with an unread count and a flag saying
 * whether page 1 was asked for. Both request overloads post to the same endpoint: one filters by
 * read level, the other sets a page size. Each records the refresh flag in mIsRefresh before
 * posting. onResponse reads that field, so the flag belongs to the most recent request, not to the
 * one being answered.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OALogIndexBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志首页（按人）: results an array, or {message (unread count), list}. isRefresh tells the
 * listener that page 1 was asked for, so the list is replaced rather than extended.
 */
public class OAIndexPeopleListBiz extends HttpBiz {
    private OnCallbackListener listener;
    /**
     * Set by each request and read by onResponse. If two requests overlap, both answers carry the
     * flag of the later call.
     */
    private boolean mIsRefresh;

    public interface OnCallbackListener {
        void onFailure(String errDesc, int errCode);
        void onSuccess(String unReadMsgCount, List<OALogIndexBean> dataList, boolean isRefresh);
    }

    public OAIndexPeopleListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /** 有查看权限时按保密级别取 */
    public void request(String page, int readLevel) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("page", page);
            object.put("read_level", readLevel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Plain string equality: "1" gives true, while "2" or "01" give false.
        mIsRefresh = "1".equals(page);
        doOAPost(HttpConstants.OA_LOG_INDEX, object);
    }

    public void request(String limit, String page) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("limit", limit);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIsRefresh = "1".equals(page);
        doOAPost(HttpConstants.OA_LOG_INDEX, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        try {
            String unReadMsgCount = "";
            String listJson = result;
            // An object body gives the unread count from message and the list text from list. Any
            // other body, such as a bare array, is parsed as the list itself, and the count stays
            // blank.
            if (result != null && result.trim().startsWith("{")) {
                JSONObject json = new JSONObject(result);
                unReadMsgCount = json.optString("message");
                listJson = json.optString("list");
            }
            List<OALogIndexBean> dataList = parseList(listJson, new TypeToken<List<OALogIndexBean>>() {}.getType());
            // Substituting an empty list lets the listener add or replace without its own null
            // check.
            if (dataList == null) {
                dataList = new java.util.ArrayList<OALogIndexBean>();
            }
            listener.onSuccess(unReadMsgCount, dataList, mIsRefresh);
        } catch (JSONException e) {
            e.printStackTrace();
            // Only a malformed object body reaches here, and it is reported with code -1 and the
            // local message.
            listener.onFailure("数据解析失败", -1);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
