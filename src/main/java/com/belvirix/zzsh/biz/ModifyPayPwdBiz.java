/*
 * Changes the payment password by posting the "key" token with the old and new payment passwords
 * to "Member/Account/updatePayPwd" through doOInPost. The listener hears only success, or failure
 * with the message and code.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPayPwdBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifyPayPwdBiz(OnModifyListener listener) {
        mListener = listener;
    }

    /**
     * The old password comes first and the new one second, the opposite order to
     * ModifyPayPwBiz.request. Callers that switch between the two classes must swap their
     * arguments.
     */
    public void request(String oldPwd, String newPwd) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", getCurrentTokenInfo());
            object.put("oldpaypwd", oldPwd);
            object.put("newpaypwd", newPwd);
            // This call is inside the try, so a JSONException skips the request; it is logged and
            // no callback fires.
            doOInPost("Member/Account/updatePayPwd", object);
        } catch (JSONException e) {
            LogUtil.error(ModifyPayPwdBiz.class, e.getMessage());
        }

    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onModifySuccess();
        }
    }

    @Override
    public void onFailure(String errorMsg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onModifyFail(errorMsg, code);
        }
    }

    public interface OnModifyListener {
        void onModifySuccess();

        void onModifyFail(String errorMsg, int code);
    }

}
