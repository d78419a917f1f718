/*
 * Fetches the signed-in member's account info. request posts only the stored token to the
 * member_account index endpoint. onResponse maps the whole body onto a UserInfo for the listener,
 * and onFailure forwards the error text and code unchanged.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取个人信息
 *
 */
public class GetPersonInfoBiz extends HttpBiz {
    private OnListener mListener;

    public GetPersonInfoBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doPost("index.php?act=member_account&op=index", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // No JSON checking happens here; the body goes straight to parse, so handling of a
            // malformed reply is left to that helper.
            UserInfo info = parse(result, UserInfo.class);
            mListener.onGetPersonInfoSuccess(info);
        }
    }


    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onGetPersonInfoFail(error, code);
        }
    }

    public interface OnListener {
        void onGetPersonInfoSuccess(UserInfo userInfo);

        void onGetPersonInfoFail(String error_msg, int code);
    }

}
