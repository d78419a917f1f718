/*
 * Saves the attendance start and end times through OA request code 1030 and tells the listener
 * when the call succeeds. Each time is sent only when non-empty, together with the stored token
 * and company id. The response body is ignored, so success carries no data.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤时间 - 设置
 */
public class OASignInTimeSetBiz extends HttpBiz {
    /**
     * May be null; callbacks are then skipped.
     */
    private OnCallbackListener listener;

    public OASignInTimeSetBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 设置考勤时间
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public void request(String startTime, String endTime) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                jsonObject.put("company_id", daoSharedPreferences.getCompanyId());
            }
            // An empty start or end time leaves its key out, so a call with one blank value sends
            // only the other.
            if (!TextUtils.isEmpty(startTime)) jsonObject.put("start_time", startTime);
            if (!TextUtils.isEmpty(endTime)) jsonObject.put("end_time", endTime);

            doOAPost("1030", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        // The data string is not read; any successful response just triggers onSuccess().
        if (listener != null) listener.onSuccess();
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
