/*
 * Searches and pages work reports and delivers the whole reply as one OAReportListBean. The
 * four-argument requestSearch forwards to the five-argument one with no member id. That method
 * builds the body, leaves out the optional filters, and posts it to OA_REPORT_LIST. onResponse
 * parses the result without further checks.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAReportListBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作汇报列表: results {count, red_label, report_unread_count, data}
 */
public class OAReportListBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onFailure(String message, int code);
        void onSuccess(OAReportListBean reportListBean);
    }

    public OAReportListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Same as the five-argument form with memberId null, so no member_id key is sent.
     */
    public void requestSearch(String type, String keyword, String limit, String page) {
        requestSearch(type, keyword, limit, page, null);
    }

    /**
     * Empty type, keyword or member id are left out.
     */
    public void requestSearch(String type, String keyword, String limit, String page, String memberId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            // limit and page are always put, while the filters appear only when set. For example,
            // requestSearch(null, "plan", "10", "1") sends key, company_id, keyword, limit and
            // page.
            if (!TextUtils.isEmpty(type)) {
                object.put("type", type);
            }
            if (!TextUtils.isEmpty(keyword)) {
                object.put("keyword", keyword);
            }
            object.put("limit", limit);
            object.put("page", page);
            if (!TextUtils.isEmpty(memberId)) {
                object.put("member_id", memberId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_REPORT_LIST, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The parsed bean is handed on as is, with no null check here.
        listener.onSuccess(parse(result, OAReportListBean.class));
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
