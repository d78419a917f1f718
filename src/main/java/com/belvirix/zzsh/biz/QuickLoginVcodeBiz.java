/*
 * Requests an SMS verification code for a phone number and passes the raw response string or the
 * failure to one listener.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取找回密码的短信验证码
 */
public class QuickLoginVcodeBiz extends HttpBiz {

    private OnQuickLogoinVCListener mListener;

    public QuickLoginVcodeBiz(OnQuickLogoinVCListener listener) {
        this.mListener = listener;
    }

    /**
     * mobile is sent under the key phone with no format check. A null mobile leaves phone out,
     * since JSONObject.put removes a key given null.
     */
    public void getFindPwdSmsCode(String mobile) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("phone", mobile);
        } catch (JSONException e) {
            LogUtil.error(QuickLoginVcodeBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.VC_APPLY, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The unparsed result string is passed on as telVcode.
            mListener.onTelVcodeSuccess(result);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onTelVcodeFail(msg, errorCode);
        }
    }

    public interface OnQuickLogoinVCListener {
        void onTelVcodeSuccess(String telVcode);

        void onTelVcodeFail(String onFailStr, int errorNo);
    }
}
