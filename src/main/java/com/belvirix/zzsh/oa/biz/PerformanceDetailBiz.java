/*
 * Loads one member's performance detail for a year and month. The three-argument request calls the
 * four-argument form with an empty company id, which then falls back to the stored company id. An
 * empty member id falls back the same way to the logged-in user's member_id. The reply is parsed
 * into a PerformanceDetailBean for the listener.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.PerformanceDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceDetailBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public interface OnCallBackListener {
        void onSuccess(PerformanceDetailBean bean);

        void onFail(String msg, int code);
    }

    public PerformanceDetailBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(String memberId, String year, String month) {
        // Passing an empty string instead of a company id makes the overload below use the stored
        // company.
        request(memberId, year, month, "");
    }

    public void request(String memberId, String year, String month, String companyId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            object.put("key", sharedPreferences.getCurrentTokenInfo());
            // For example, request("", y, m) sends the stored company id and the current user's
            // member_id, while request("42", y, m, "7") sends member 42 in company 7.
            if(TextUtils.isEmpty(companyId)) {
                object.put("company_id", sharedPreferences.getCompanyId());
            } else {
                object.put("company_id", companyId);
            }
            if(TextUtils.isEmpty(memberId)) {
                // This branch needs stored user info: getUserInfo is dereferenced directly, and a
                // NullPointerException here would not be caught by the JSONException handler.
                object.put("member_id", sharedPreferences.getUserInfo().member_id);
            } else {
                object.put("member_id", memberId);
            }
            object.put("year", year);
            object.put("mouth", month);        // 参数为mouth 不是month
            doOInPost("Api/Achievements/getMemberacinfo", object);
        } catch (JSONException e) {}
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (mListener != null) {
            PerformanceDetailBean bean = parse(json, PerformanceDetailBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String msg, int status, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, status);
        }
    }
}
