/*
 * Checks an SMS verification code during password recovery. request posts the token and vcode.
 * onResponse pulls a token out of the JSON reply and gives it to the listener, falling back to the
 * raw reply, while failures pass on the message and code.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码: 校验短信验证码, 成功返回修改密码用的 token
 */
public class FindPwdVcodeBiz extends HttpBiz {

    private OnFindPwdVCListener mListener;

    public FindPwdVcodeBiz(OnFindPwdVCListener listener) {
        this.mListener = listener;
    }

    public void request(String vcode) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("vcode", vcode);
        } catch (JSONException e) {
            LogUtil.error(FindPwdVcodeBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.VC_CHECK, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The raw result is the fallback, so the listener still gets a string if parsing fails
            // below.
            String token = result;
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Here the code shows how the token is chosen. The reply {"token":"abc"} yields
                // "abc". A JSON reply with no token key yields the whole reply text. Non-JSON text
                // such as ok makes the constructor throw, the error is logged, and "ok" is passed
                // on unchanged.
                token = jsonObject.optString("token", result);
            } catch (JSONException e) {
                LogUtil.error(FindPwdVcodeBiz.class, e.getMessage());
            }
            mListener.onFindVcodeSuccess(token);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFindVcodeFail(msg, errorCode);
        }
    }

    public interface OnFindPwdVCListener {
        void onFindVcodeSuccess(String token);

        void onFindVcodeFail(String onFailStr, int errorNo);
    }
}
