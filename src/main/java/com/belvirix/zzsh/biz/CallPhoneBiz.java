/*
 * Starts a network phone call by posting the callee and a key to Communication/Voip/index. The
 * parsed CallPhoneBean goes to a listener on success, and the message and code go to it on
 * failure.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.bean.CallPhoneBean;

import org.json.JSONException;
import org.json.JSONObject;

/** 网络电话呼叫 */
public class CallPhoneBiz extends HttpBiz {

    private OnCallListener mListener;
    private CallPhoneBean mBean;

    public CallPhoneBiz(OnCallListener mListener) {

        this.mListener = mListener;
    }


    public void request(String password, String callee) {

        JSONObject param = new JSONObject();

        try {
            param.put("callee", callee);
            // The caller's password argument is sent under key, where the other requests send a
            // stored token.
            param.put("key", password);
            // Inside the try, so a failed put means no request and no callback.
            doOInPost("Communication/Voip/index", param);

        } catch (JSONException e) {

        }
    }


    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The reply is parsed only when a listener is set and handed straight to
            // onCallSuccess.
            mListener.onCallSuccess(parse(result, CallPhoneBean.class));
        }
    }


    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {

        if (mListener != null) {
            mListener.onCallFail(msg, errorCode);
        }
    }

    public interface OnCallListener {

        /** 呼叫成功时回调 */
        void onCallSuccess(CallPhoneBean bean);

        /** 呼叫失败时回调 */
        void onCallFail(String errorMessage, int errorCode);
    }
}
