/*
 * Posts the member's gender, with the "key" token, to "Member/Account/updateGender" and reports
 * success without data, or failure with the message and code, to the listener.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifySexBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifySexBiz(OnModifyListener listener) {
        mListener = listener;
    }

    /**
     * gender is put into the body exactly as given, with no check or mapping, so the caller
     * decides its form.
     */
    public void request(String gender) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", getCurrentTokenInfo());
            object.put("gender", gender);
            // This call is inside the try, so a failed put means no request and no callback, only
            // a log line.
            doOInPost("Member/Account/updateGender", object);
        } catch (JSONException e) {
            LogUtil.error(ModifySexBiz.class, e.getMessage());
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
