/*
 * Loads one page of archive log entries, optionally filtered by keyword, and returns them as a
 * list of OAArchiveLogListBean. request builds the body from the stored token and company plus
 * page, a fixed limit, type and the optional keyword. It posts the body with doOInPost. onResponse
 * parses the reply through parseList and a TypeToken, and onFailure forwards the message and code.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAArchiveLogListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 归档记录（动态）列表，每页 20 条
 */
public class OAArchiveLogListBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onFailure(String msg, int code);
        void onSuccess(List<OAArchiveLogListBean> t);
    }

    public OAArchiveLogListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(int page, int type, String keyword) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("page", page);
            // Fixed page size of 20, the same as in OAArchiveListBiz.
            object.put("limit", 20);
            // type is sent as a number on every call, while keyword is optional.
            object.put("type", type);
            if (!TextUtils.isEmpty(keyword)) {
                // An empty or null keyword leaves the key out, so the page is unfiltered.
                object.put("keyword", keyword);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_GET_ARCHIVE_LOG_LIST, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The anonymous TypeToken subclass carries the List<OAArchiveLogListBean> type to
        // parseList at runtime.
        List<OAArchiveLogListBean> list = parseList(result, new TypeToken<List<OAArchiveLogListBean>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
