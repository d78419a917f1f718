/*
 * Asks endpoint "1027" for the roster new-staff mark of the current company. It passes only the
 * string value of the response's roster field to the callback, and sends key and company_id only
 * when each is non-empty.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * company 获取名册新员工标记
 */

public class GetRosterNewPeopleMessageTagBiz extends HttpBiz {

    private Callback mCallback;

    public interface Callback {
        void onSuccess(String markType); // 员工标记状态
        void onFailure(String errmsg, int errcode);
    }

    public GetRosterNewPeopleMessageTagBiz(Callback listener) {
        this.mCallback = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                params.put("key", preferences.getCurrentTokenInfo());
            }
            if(!TextUtils.isEmpty(preferences.getCompanyId())){
                params.put("company_id",preferences.getCompanyId());
            }
            doOAPost("1027", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mCallback != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optString yields an empty string when roster is missing, so onSuccess still
                // fires, with "" rather than null.
                String roster = jsonObject.optString("roster");
                mCallback.onSuccess(roster);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String errmsg, int errcode, int request_code) {
        if (mCallback != null) {
            mCallback.onFailure(errmsg, errcode);
        }
    }
}
