/*
 * Clocks the current user in through OA request code 1035 and passes the parsed OASignInSelfBean
 * to the listener. The body holds only the stored token and company id, each added when non-empty,
 * so the clock-in has no parameters from the caller.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OASignInSelfBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人考勤 - 签到
 */
public class OASignInSelfBiz extends HttpBiz {
    /**
     * May be null; both callbacks are then skipped.
     */
    private OnCallbackListener listener;

    public OASignInSelfBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 打卡
     */
    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                jsonObject.put("company_id", daoSharedPreferences.getCompanyId());
            }

            // No time or location is sent; only the two stored values identify the clock-in.
            doOAPost("1035", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        if (listener != null) {
            // The parsed bean may be null if the data does not match OASignInSelfBean, and it is
            // passed on as is.
            OASignInSelfBean signInSelfBean = parse(data, OASignInSelfBean.class);
            listener.onSuccess(signInSelfBean);
        }
    }

    @Override
    public void onFailure(String error, int http_code, int requestCode) {
        // requestCode is dropped before the listener is called.
        if (listener != null) listener.onFailure(error, http_code);
    }

    public interface OnCallbackListener {
        void onSuccess(OASignInSelfBean signInSelfBean);

        void onFailure(String data, int http_code);
    }
}
