/*
 * Posts feedback content and a contact string together with the session token. Any response is
 * reported as success without reading its body, and a failure passes on the server message and
 * code.
 */
package com.belvirix.zzsh.setting.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class SettingSuggestBiz extends HttpBiz {

    private OnSuggestListener mListener;

    public SettingSuggestBiz(OnSuggestListener listener) {
        this.mListener = listener;
    }

    public void request(String content, String contact) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("content", content);
            // An empty contact is still sent as an empty string; with org.json, a null value would
            // remove the key instead.
            params.put("contact", contact);
        } catch (JSONException e) {
            LogUtil.error(SettingSuggestBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.SETTING_SUGGEST_QUEST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The result string is ignored; reaching this callback means the feedback was
            // accepted.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnSuggestListener {
        void onSuccess();

        void onFail(String msg, int code);
    }
}
