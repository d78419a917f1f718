/*
 * Loads one news item by id through doOAPost and parses the response into an OAEventsDetailsBean
 * for onEventsSuccess. A null parse result becomes onFailure with code -1. The company id sent is
 * either the caller's or the stored one.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAEventsDetailsBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详情
 */
public class OAEventsDetailsBiz extends HttpBiz {
    private OnEventsListener listener;

    public interface OnEventsListener {
        void onEventsSuccess(OAEventsDetailsBean bean);

        void onFailure(String msg, int code);
    }

    public OAEventsDetailsBiz(OnEventsListener listener) {
        this.listener = listener;
    }

    /**
     * companyId falls back to the stored company when empty.
     */
    public void request(String id, String companyId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            // Example: a companyId of null or "" sends sp.getCompanyId(), while any other value is
            // sent as given. In both cases key still comes from the stored token.
            object.put("company_id", TextUtils.isEmpty(companyId) ? sp.getCompanyId() : companyId);
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_EVENTS_DETAILS, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        OAEventsDetailsBean bean = parse(result, OAEventsDetailsBean.class);
        // A null bean is reported as a local failure with code -1, so onEventsSuccess never
        // receives null.
        if (bean == null) {
            listener.onFailure("数据解析失败", -1);
            return;
        }
        listener.onEventsSuccess(bean);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
