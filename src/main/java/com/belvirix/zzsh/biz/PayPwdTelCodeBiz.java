/*
 * Asks the server to send a verification code through one endpoint, in two ways: by purpose type
 * for the current account, or to a new phone number. Both methods post the session token with
 * doOInPost. The shared listener is told only of success, since the reply body is ignored, or of
 * the error message and code.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPwdTelCodeBiz extends HttpBiz {
	
	private OnTelCodeListener mListener;

    public PayPwdTelCodeBiz(OnTelCodeListener listener) {
        this.mListener = listener;
    }

    /**
     * type    Array(
				1 => '修改密码',
				2 => '修改手机号',
				3 => '修改邮箱',
				4 => '支付密码',
				5 => '提现',
			),
     * @param type
     */
    public void getPhoneVc(String type){
    	JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("key", getCurrentTokenInfo());
	        // type is sent as a string; the codes it can hold are listed in the comment above.
	        requestJson.put("type", type);
	        doOInPost("Member/Account/vcApply", requestJson);
		} catch (JSONException e) {
			LogUtil.error(PayPwdTelCodeBiz.class,e.getMessage());
		}
	}
    
    /**
     * 获取新的手机号的验证码
     */
    public void getNewPhoneVc(String phone){
    	JSONObject requestJson = new JSONObject();
    	try {
			requestJson.put("key", getCurrentTokenInfo());
			// This form sends phone instead of type, so no purpose code goes with it.
			requestJson.put("phone", phone);
			doOInPost("Member/Account/vcApply", requestJson);
		} catch (JSONException e) {
			LogUtil.error(PayPwdTelCodeBiz.class,e.getMessage());
		}
	}

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onTelCodeSuccess();
        }
    }

    @Override
    public void onFailure(String err, int errCode, int requestCode) {
        if (mListener != null) {
            mListener.onTelCodeFail(err, errCode);
        }
    }
    
    public interface OnTelCodeListener {
        void onTelCodeSuccess();
        void onTelCodeFail(String s, int errCode);
    }
}
