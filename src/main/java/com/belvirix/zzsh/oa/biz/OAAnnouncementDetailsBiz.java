/*
 * Fetches one announcement's details and hands them to the listener as a parsed
 * OAAnnouncementDetailsBean. request puts the stored token, a company id and the announcement id
 * into a JSON body and posts it. onResponse parses the reply with HttpBiz's parse, and onFailure
 * forwards the message and code.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAAnnouncementDetailsBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告详情
 */
public class OAAnnouncementDetailsBiz extends HttpBiz {
    private OnAnnouncementListener listener;

    /**
     * Callers implement this to get either the parsed bean or the failure message and code; the
     * request code is not passed on.
     */
    public interface OnAnnouncementListener {
        void onAnnouncementSuccess(OAAnnouncementDetailsBean bean);

        void onFailure(String msg, int responseCode);
    }

    public OAAnnouncementDetailsBiz(OnAnnouncementListener listener) {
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
            // TextUtils.isEmpty covers both null and "", so either one uses the stored id, while
            // "12" is sent as "12".
            object.put("company_id", TextUtils.isEmpty(companyId) ? sp.getCompanyId() : companyId);
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_ANNOUNCEMENT_DETAILS, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // Whatever parse returns goes to the listener as is, with no null check here.
        OAAnnouncementDetailsBean bean = parse(result, OAAnnouncementDetailsBean.class);
        listener.onAnnouncementSuccess(bean);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
