/*
 * Confirms a scanned web login by posting key and the scan's sid to DO_LOGIN. The reply body is
 * ignored and reported as plain success. Failures go to onFail with their message and code.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.WebLoginResult;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码登录网页端
 */
public class WebLoginBiz extends HttpBiz {

    private OnListener mListener;

    public WebLoginBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(WebLoginResult resultBean) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            // resultBean must be non-null because getSid is called on it. Only a non-empty sid is
            // added, so an empty one sends the token alone.
            if (!TextUtils.isEmpty(resultBean.getSid())) {
                params.put("sid", resultBean.getSid());
            }
        } catch (JSONException e) {
            LogUtil.error(WebLoginBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.DO_LOGIN, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess();

        void onFail(String msg, int errorCode);
    }
}
