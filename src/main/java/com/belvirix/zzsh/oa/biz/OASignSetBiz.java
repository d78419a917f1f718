/*
 * Saves the sign-in reminder settings through OA request code 1033: the notice window start and
 * end plus the vibrate and ring switches. Each value is added only when non-empty, next to the
 * stored token and company id. The response body is ignored and success is reported with no data.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到设置
 */
public class OASignSetBiz extends HttpBiz {
    /**
     * May be null; callbacks are then skipped.
     */
    private OnCallbackListener listener;

    public OASignSetBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 设置签到时间
     *
     * @param noticeStart 签到时间开始
     * @param noticeEnd   签到时间结束
     * @param shake       是否震动  1 震动   2不震动
     * @param ring        是否响铃 1 响铃   2不响铃
     */
    public void request(String noticeStart, String noticeEnd, String shake, String ring) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                jsonObject.put("company_id", daoSharedPreferences.getCompanyId());
            }
            // Every blank argument is left out, so a partial call sends only the settings it was
            // given.
            if (!TextUtils.isEmpty(noticeStart)) jsonObject.put("notice_start", noticeStart);
            if (!TextUtils.isEmpty(noticeEnd)) jsonObject.put("notice_end", noticeEnd);
            // shake and ring go as strings; per the method's own notes, 1 turns the option on and
            // 2 turns it off.
            if (!TextUtils.isEmpty(shake)) jsonObject.put("shake", shake);
            if (!TextUtils.isEmpty(ring)) jsonObject.put("ring", ring);

            doOAPost("1033", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        // The data string is not read; any successful response triggers onSuccess().
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String error, int http_code, int requestCode) {
        // requestCode is dropped before forwarding.
        if (listener != null) listener.onFailure(error, http_code);
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String data, int http_code);
    }
}
