/*
 * Changes the payment password through doPost to "index.php?act=member_account&op=modipaypwd". The
 * body carries the "key" token from DaoSharedPreferences plus the new and old payment passwords.
 * The listener gets a bare success signal or the failure message and code.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPayPwBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifyPayPwBiz(OnModifyListener listener) {
        mListener = listener;
    }

    /**
     * The new password comes first and the old one second, the reverse of ModifyPayPwdBiz.request.
     * Swapping the arguments at a call site sends each value under the other key.
     */
    public void request(String newPw, String oldPw) {
        try {
            JSONObject object = new JSONObject();
            // The token is read directly from the DaoSharedPreferences singleton rather than
            // through an inherited helper.
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            object.put("newpaypwd", newPw);
            object.put("oldpaypwd", oldPw);
            // Because this call is inside the try, a failed put means no request and no callback,
            // only a log line.
            doPost("index.php?act=member_account&op=modipaypwd", object);
        } catch (JSONException e) {
            LogUtil.error(ModifyPayPwBiz.class, e.getMessage());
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
