/*
 * Fetches one log's details together with its comments. The listener gets both: the raw response
 * object for the log fields and a parsed comment list. The company id may be given per call, and
 * an empty one falls back to the stored company. onResponse never fails on content: a body that is
 * not a JSON object becomes an empty object, and a missing comment list, or a null from parseList,
 * becomes an empty list.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OACommentListBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一篇日志的详情(标题、内容、作者、时间)和它的点评(comment_list)
 */
public class OALogDetailsBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(JSONObject data, List<OACommentListBean> comments);

        void onFailure(String msg, int errorCode);
    }

    public OALogDetailsBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String id, String companyId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            // Example: a null or empty companyId posts sp.getCompanyId(), while "7" posts "7".
            object.put("company_id", TextUtils.isEmpty(companyId) ? sp.getCompanyId() : companyId);
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_LOG_DETAILS, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        JSONObject data;
        try {
            data = new JSONObject(result);
        } catch (JSONException e) {
            data = new JSONObject();
        }
        List<OACommentListBean> comments = null;
        // When comment_list is an array, optString gives its JSON text, which is then handed to
        // parseList.
        String list = data.optString("comment_list");
        if (!TextUtils.isEmpty(list)) {
            comments = parseList(list, new TypeToken<List<OACommentListBean>>() {
            }.getType());
        }
        listener.onSuccess(data, comments == null ? new ArrayList<OACommentListBean>() : comments);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
