/*
 * Submits the first step of store verification to storeAuthStepOne with the stored token, then
 * reports to a listener. The data is the owner name, phone, ID number, owner type and two payment
 * account values. onResponse signals success without reading the reply, and onFailure forwards the
 * message and code.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**店铺认证第一步逻辑操作*/
public class AuthStoreOneStepBiz extends HttpBiz{

    private OnAuthListener mOnAuthListener;

    public AuthStoreOneStepBiz(OnAuthListener onAuthListener){

        mOnAuthListener = onAuthListener;
    }

    /**提交店铺认证第一步资料*/
    public void request(String ownerName, String telephone, String idCard, int ownerType, String alipayAccount,
                        String wxpayAccount) {

        JSONObject param = new JSONObject();
        try {

            // The token is read fresh from preferences on every call.
            param.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            param.put("owner_name", ownerName);
            param.put("telephone", telephone);
            param.put("id_card", idCard);
            // ownerType is sent as a JSON number. A null string argument drops its key, since
            // JSONObject.put removes the entry for a null value.
            param.put("owner_type", ownerType);
            param.put("alipay_account", alipayAccount);
            param.put("wxpay_account", wxpayAccount);
            // Inside the try, so a JSONException from any put skips the post and the listener
            // hears nothing.
            doPost("index.php?act=store_auth&op=storeAuthStepOne", param);
        } catch (JSONException e) {}
    }

    @Override
    public void onResponse(String result, int requestCode) {

        // Success is reported without looking at result.
        if (mOnAuthListener != null)
            mOnAuthListener.onCreateOk();
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {

        if (mOnAuthListener != null)
            mOnAuthListener.onCreateFail(msg, errorCode);
    }

    /** 监听*/
    public interface OnAuthListener{
        void onCreateOk();
        void onCreateFail(String errorMessage, int errorCode);
    }
}
