/*
 * Sets a new login password by posting the "key" token and "newpwd" to "Member/Account/updatePwd"
 * through doOInPost. Success and failure are forwarded to the listener, and success carries no
 * data.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPwdBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifyPwdBiz(OnModifyListener listener) {
        mListener = listener;
    }

    /**
     * Only the new password goes into the body; unlike ModifyPwBiz, no old password is sent.
     */
    public void request(String newPwd) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", getCurrentTokenInfo());
            object.put("newpwd", newPwd);
            // This call is inside the try, so a JSONException skips the request; it is logged and
            // no callback fires.
            doOInPost("Member/Account/updatePwd", object);
        } catch (JSONException e) {
            LogUtil.error(ModifyPwdBiz.class, e.getMessage());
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
