/*
 * Posts a new nickname, together with the "key" token, to "Member/Account/updateNickname" and
 * tells the listener whether it worked. Success ignores the response body, and failure passes the
 * message and code through.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyNickNameBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifyNickNameBiz(OnModifyListener listener) {
        mListener = listener;
    }

    public void request(String nickname) {
        JSONObject object = new JSONObject();
        try {
            // The token comes from the inherited getCurrentTokenInfo, not from
            // getCurrentTokenCode, which some other requests in this package use.
            object.put("key", getCurrentTokenInfo());
            object.put("nickname", nickname);
            // The post is inside the try, so a JSONException from a put skips the request
            // entirely. It is only logged, and neither listener callback fires.
            doOInPost("Member/Account/updateNickname", object);
        } catch (JSONException e) {
            LogUtil.error(ModifyNickNameBiz.class, e.getMessage());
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
