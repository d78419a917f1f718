/*
 * Loads one work report together with its comments and hands both to the listener in a single
 * onSuccess call. onResponse reads the same result twice. First it uses org.json to pull out
 * comment_list and parses it into OACommentListBean items; then it parses the whole result into
 * OAReportDetailsBean. The comment list handed on is never null: an absent or empty comment_list,
 * a null from parseList, or a JSONException all leave an empty ArrayList.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OACommentListBean;
import com.belvirix.zzsh.oa.bean.OAReportDetailsBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作联络详情，连同它的评论(comment_list)
 */
public class OAReportDetailsBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(OAReportDetailsBean bean, List<OACommentListBean> comments);

        void onFailure(String msg, int errorCode);
    }

    public OAReportDetailsBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String id, String companyId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            // A null or empty companyId falls back to the stored company id.
            object.put("company_id", TextUtils.isEmpty(companyId) ? sp.getCompanyId() : companyId);
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_REPORT_DETAILS, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        List<OACommentListBean> comments = null;
        try {
            String list = new JSONObject(result).optString("comment_list");
            // parseList is only called when comment_list is present and non-empty.
            if (!TextUtils.isEmpty(list)) {
                comments = parseList(list, new TypeToken<List<OACommentListBean>>() {
                }.getType());
            }
        } catch (JSONException e) {
            // The exception is only printed. onSuccess still follows, with an empty comment list.
            e.printStackTrace();
        }
        listener.onSuccess(parse(result, OAReportDetailsBean.class),
                comments == null ? new ArrayList<OACommentListBean>() : comments);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
