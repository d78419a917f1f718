/*
 * Loads pages of archive entries, either from the personal list or from one security level, and
 * returns both kinds as OAArchiveListBean lists. requestPerson and requestLevel build different
 * bodies and post to different endpoints. They share one listener and one onResponse, and the
 * request code is ignored. A caller that fires both on one instance therefore cannot tell from the
 * callback which reply is which.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAArchiveListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人档案列表、某一密级的档案列表（keyword 为空时不过滤）
 */
public class OAArchiveListBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onFailure(String message, int errorCode);
        void onSuccess(List<OAArchiveListBean> oaArchiveListBeen);
    }

    public OAArchiveListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * page is passed through as given, while the page size is fixed at 20 here rather than taken
     * from the caller.
     */
    public void requestPerson(int page, String keyword) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("page", page);
            object.put("limit", 20);
            // Without a keyword the list is unfiltered; the key is left out rather than sent
            // empty.
            if (!TextUtils.isEmpty(keyword)) {
                object.put("keyword", keyword);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_GET_PERSON_ARCHIVE_LIST, object);
    }

    /** level: 1 S 级 … 5 D 级 */
    public void requestLevel(int level, int page) {
        // Level lists take no keyword, unlike requestPerson, and use the same fixed limit of 20.
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("level", level);
            object.put("page", page);
            object.put("limit", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_GET_ARCHIVE_LIST, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // Both request kinds are parsed the same way into List<OAArchiveListBean>, using a
        // TypeToken to keep the element type.
        List<OAArchiveListBean> list = parseList(result, new TypeToken<List<OAArchiveListBean>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
