/*
 * Saves a member's post visibility settings. request posts the token, member id and the two open
 * flags to the settings endpoint. The raw reply string and request code go to onSuccess without
 * parsing, and failures are forwarded to onFail.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h2>我的微博设置</h2>
 */

public class MemberMomentSetBiz extends HttpBiz{

    private OnListener mListener;

    public MemberMomentSetBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String memberId, String momentMyOpen, String momentFriendOpen) {
        JSONObject jsonObject = new JSONObject();
        try {
            // getCurrentTokenCode is inherited from HttpBiz, not the DaoSharedPreferences getter
            // the other classes call.
            jsonObject.put("key", getCurrentTokenCode());
            jsonObject.put("member_id", memberId);
            jsonObject.put("moment_my_open", momentMyOpen);
            jsonObject.put("moment_friend_open", momentFriendOpen);

        } catch (JSONException e) {
            LogUtil.error(MemberMomentSetBiz.class, e.getMessage());
        }
        // The post sits outside the try, so it is sent even when building the body failed. The
        // body then holds only the fields put before the exception.
        super.doOInPost("Communication/Index/member_momentSet", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(response, requestCode);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String response, int requestCode);

        void onFail(String message, int errorCode);
    }
}
