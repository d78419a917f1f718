/*
 * Looks up a chat user's details by member id. request posts the id and the stored token to the
 * userInfo endpoint. onResponse maps the body onto a RongCloundUser for onGetOk, and onFailure
 * relays the error text and code to onGetFail.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.bean.RongCloundUser;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融云、获取用户详情
 *
 */
public class GetRondCloundUserInfoBiz extends HttpBiz {
    private OnGetListener mOnGetIndexNewListener;

    public GetRondCloundUserInfoBiz(OnGetListener listener) {
        mOnGetIndexNewListener = listener;
    }

    public interface OnGetListener {
        void onGetOk(RongCloundUser result);

        void onGetFail(String errorMsg, int errorCode);
    }

    public void request(String member_id) {
        JSONObject object = new JSONObject();
        try {
            // The catch below only covers these puts and the post; if a put throws, doOInPost is
            // skipped and neither listener method is called.
            object.put("member_id", member_id);
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Communication/Index/userInfo", object);
        } catch (JSONException ex) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mOnGetIndexNewListener != null) {
            RongCloundUser result = parse(response, RongCloundUser.class);
            mOnGetIndexNewListener.onGetOk(result);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mOnGetIndexNewListener != null) {
            mOnGetIndexNewListener.onGetFail(error, code);
        }
    }

}
