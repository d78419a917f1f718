/*
 * Changes the login password through doPost to "index.php?act=member_account&op=modipwd". The body
 * carries the "key" token from DaoSharedPreferences plus the old and new passwords. The outcome
 * goes to the listener as a bare success, or as a failure message and code.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPwBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifyPwBiz(OnModifyListener listener) {
        mListener = listener;
    }

    /**
     * The old password comes first and the new one second. ModifyPayPwBiz.request uses the
     * opposite order, so the two calls are not interchangeable.
     */
    public void request(String oldPW, String newPw) {
        try {
            JSONObject object = new JSONObject();
            // The token is taken directly from the DaoSharedPreferences singleton.
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            object.put("newpwd", newPw);
            object.put("oldpwd", oldPW);
            // This call is inside the try, so a failed put means no request is sent; the error is
            // only logged.
            doPost("index.php?act=member_account&op=modipwd", object);
        } catch (JSONException e) {
            LogUtil.error(ModifyPwBiz.class, e.getMessage());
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
