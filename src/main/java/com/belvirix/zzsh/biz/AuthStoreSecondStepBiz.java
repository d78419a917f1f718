/*
 * Submits the second step of store verification to storeAuthStepTwo and reports the outcome to a
 * listener. The data is licence, organization-code and tax registration details plus their picture
 * values. request puts each of the eleven strings under its own snake_case key next to the stored
 * token and posts them together. onResponse reports success without reading the reply, and
 * onFailure passes the message and code through.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**店铺认证第二步逻辑操作*/
public class AuthStoreSecondStepBiz extends HttpBiz{

    private OnAuthListener mOnAuthListener;

    public AuthStoreSecondStepBiz(OnAuthListener onAuthListener){

        mOnAuthListener = onAuthListener;
    }

    /**提交店铺认证第二步资料*/
    public void request(String businessLicenceNumber, String businessLicencePic, String businessLicenceAddress,
                        String businessLicenceValidity, String businessSphere, String organizationCode,
                        String organizationCodePic, String taxRegCert, String taxpayerId,
                        String generalTaxpayerPic, String taxRegCertPic) {

        JSONObject param = new JSONObject();
        try {

            // The token comes directly from preferences on each call, not from the BaseBiz cache.
            param.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // Each argument maps to one key. A null argument leaves its key out, because
            // JSONObject.put removes the mapping for a null value, so the server only sees the
            // values that were supplied.
            param.put("business_licence_number", businessLicenceNumber);
            param.put("business_licence_pic", businessLicencePic);
            param.put("business_licence_address", businessLicenceAddress);
            param.put("business_licence_validity", businessLicenceValidity);
            param.put("business_sphere", businessSphere);
            param.put("organization_code", organizationCode);
            param.put("organization_code_pic", organizationCodePic);
            param.put("tax_reg_cert", taxRegCert);
            param.put("taxpayer_id", taxpayerId);
            param.put("general_taxpayer_pic", generalTaxpayerPic);
            param.put("tax_reg_cert_pic", taxRegCertPic);
            // Posted only after every put has succeeded; a JSONException goes to the catch, which
            // sends nothing and calls no listener.
            doPost("index.php?act=store_auth&op=storeAuthStepTwo", param);
        } catch (JSONException e) {}
    }

    @Override
    public void onResponse(String result, int requestCode) {

        // The reply body is not inspected; any response is treated as success.
        if (mOnAuthListener != null)
            mOnAuthListener.onCreateOk();
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {

        // The message and error code are forwarded unchanged.
        if (mOnAuthListener != null)
            mOnAuthListener.onCreateFail(msg, errorCode);
    }

    /** 监听*/
    public interface OnAuthListener{
        void onCreateOk();
        void onCreateFail(String errorMessage, int errorCode);
    }
}
