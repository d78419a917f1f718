/*
 * Checks the user's current login password against the server. request packs the session token and
 * the typed password into a JSON body and posts it. The HttpBiz overrides onResponse and onFailure
 * then pass the outcome to the listener given at construction.
 */
package com.belvirix.zzsh.setting.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验原登录密码
 */
public class VerifyOldLoginPwdBiz extends HttpBiz {

    private OnVerifyListener mListener;

    public VerifyOldLoginPwdBiz(OnVerifyListener listener) {
        this.mListener = listener;
    }

    public void request(String password) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("password", password);
        } catch (JSONException e) {
            LogUtil.error(VerifyOldLoginPwdBiz.class, e.getMessage());
        }
        // The post goes out even when filling params threw, so the body may then lack a field.
        doOInPost(HttpConstants.VERIFY_OLD_LOGIN_PWD, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Any reply that reaches onResponse counts as a pass, and the result text is not read.
        // With a null listener both outcomes are dropped.
        if (mListener != null) {
            mListener.onVerifySuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onVerifyFail(msg, errorCode);
        }
    }

    public interface OnVerifyListener {
        void onVerifySuccess();

        void onVerifyFail(String s, int errorType);
    }
}
