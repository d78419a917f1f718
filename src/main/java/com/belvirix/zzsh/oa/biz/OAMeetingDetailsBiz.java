/*
 * Fetches one meeting's details and hands them to the listener as an OAMeetingDetailsBean. The
 * company id can be given per call and falls back to the stored company when empty. A response
 * that parse cannot turn into a bean is reported through onFailure instead, so onSuccess always
 * receives a non-null bean.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAMeetingDetailsBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议详情
 */
public class OAMeetingDetailsBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(OAMeetingDetailsBean bean);

        void onFailure(String msg, int code);
    }

    public OAMeetingDetailsBiz(OnCallbackListener listener) {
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
            object.put("company_id", TextUtils.isEmpty(companyId) ? sp.getCompanyId() : companyId);
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_MEETING_DETAILS, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        OAMeetingDetailsBean bean = parse(result, OAMeetingDetailsBean.class);
        if (bean == null) {
            // The same -1 code and local message are used by the other parse fallbacks in this
            // package.
            listener.onFailure("数据解析失败", -1);
            return;
        }
        listener.onSuccess(bean);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
