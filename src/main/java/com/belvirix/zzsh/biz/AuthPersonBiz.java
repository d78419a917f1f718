/*
 * Submits personal identity verification data to the member_auth endpoint and tells a listener
 * whether the call went through. The data is a name, home address, ID number and four photo
 * values. The token is read from DaoSharedPreferences on each call, not through the cached getter
 * in BaseBiz, and the reply body is not inspected.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**个人身份认证逻辑操作*/
public class AuthPersonBiz extends HttpBiz{

    private OnAddCartListener mListener;

    public AuthPersonBiz(OnAddCartListener listener){

        mListener = listener;
    }

    /**提交个人认证资料*/
    public void request(String realName, String homeAddress, String IDCardCode, String frontShow, String behindShow,
                        String onehandShow, String otherhandShow) {

        JSONObject param = new JSONObject();
        try {

            // This takes getCurrentTokenInfo straight from preferences, bypassing the per-instance
            // cache.
            param.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            param.put("name", realName);
            param.put("home_address", homeAddress);
            param.put("id_card", IDCardCode);
            param.put("id_front_pic", frontShow);
            param.put("id_back_pic", behindShow);
            param.put("hand_front_pic", onehandShow);
            param.put("hand_back_pic", otherhandShow);
            // doPost is inside the try, so if any put throws, nothing is posted and no listener
            // callback fires.
            doPost("index.php?act=member_auth&op=memberAuth", param);
        } catch (JSONException e) {}
    }

    @Override
    public void onResponse(String result, int requestCode) {

        // The response text is not read; any response is reported as success.
        if (mListener != null)
            mListener.onAddSuccess();
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {

        if (mListener != null)
            mListener.onAddFail(msg, errorCode);
    }

    /** 监听*/
    public interface OnAddCartListener {
        void onAddSuccess();
        void onAddFail(String msg, int errorCode);
    }
}
