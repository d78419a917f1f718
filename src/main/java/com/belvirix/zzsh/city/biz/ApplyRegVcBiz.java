/*
 * Asks the server to send an SMS verification code for a phone and device uuid, then reports the
 * raw response together with its identity field. request builds the JSON body and posts it;
 * onResponse and onFailure forward to the listener only when one was given.
 */
package com.belvirix.zzsh.city.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册/找回密码获取短信验证码
 */
public class ApplyRegVcBiz extends HttpBiz {

    private OnListener mListener;

    public ApplyRegVcBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String phone, String uuid, boolean isReg) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("phone", phone);
            params.put("uuid", uuid);
            // isReg true sends type 1, false sends type 2.
            params.put("type", isReg ? 1 : 2);
        } catch (JSONException e) {
            LogUtil.error(ApplyRegVcBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.VC_REG_APPLY, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Defaults to 0, which is also what optInt gives when identity is absent; a result
            // that is not a JSON object is logged and still reported as success with 0.
            int identity = 0;
            try {
                identity = new JSONObject(result).optInt("identity");
            } catch (JSONException e) {
                LogUtil.error(ApplyRegVcBiz.class, e.getMessage());
            }
            mListener.onSuccess(result, identity);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String data, int identity);

        void onFail(String info, int code);
    }
}
