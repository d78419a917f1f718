/*
 * Requests the signed-in member's health record and returns it as a HealthRecordBean. request
 * reads the token, company id and member id from DaoSharedPreferences and posts them. The reply
 * then ends in onResponse, which parses the body, or in onFailure, which passes the error message
 * and code straight to the listener.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.HealthRecordBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthRecordBiz extends HttpBiz {
    private OnCallBack mListener;

    public HealthRecordBiz(OnCallBack listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            // Only JSONException is caught, so any other exception from these preference lookups
            // leaves request before anything is posted.
            params.put("member_id", DaoSharedPreferences.getInstance().getUserInfo().member_id);
        } catch (JSONException e) {
            LogUtil.error(HealthRecordBiz.class, e.getMessage());
        }
        doOInPost("Api/Healthy/getHealthRecordInfo", params);
    }

    @Override
    public void onResponse(String data, int requestCode) {
        if (mListener != null) {
            // The body is parsed only when a listener is set; with no listener the response is
            // dropped without parsing.
            HealthRecordBean bean = parse(data, HealthRecordBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String errMsg, int errCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(errMsg, errCode);
        }
    }

    public interface OnCallBack {
        void onSuccess(HealthRecordBean bean);

        void onFail(String errMsg, int errCode);
    }
}
