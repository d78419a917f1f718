/*
 * Sends the chosen constellation id with the current token and returns the raw response string to
 * an OnListener, or the failure message and code.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目名称：com.belvirix.zzsh.oa.biz
 * 类的功能描述：设置星座
 */

public class SetConstellationBiz extends HttpBiz {

    private OnListener mListener;

    public SetConstellationBiz(OnListener onListener){
        mListener = onListener;
    }

    public void request(int id){
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences preferencesInstance = DaoSharedPreferences.getInstance();
            json.put("key", preferencesInstance.getCurrentTokenInfo());
            // The id is sent as an int exactly as given; no range is checked here.
            json.put("id", id);

            // A JSONException skips the post silently, so neither listener method runs.
            doOInPost("Member/My/setConstellation", json);
        }catch (JSONException e){

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null){
            // The response is forwarded as received.
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null){
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener{

        void onSuccess(String str);

        void onFail(String message, int errCode);
    }
}
