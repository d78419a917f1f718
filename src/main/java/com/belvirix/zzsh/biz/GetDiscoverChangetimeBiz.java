/*
 * Fetches the discover page's day-night switch times. request posts only the session token, and
 * the reply is converted by the inherited parse helper into a GetDiscoverChangetimeBean for the
 * listener.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.GetDiscoverChangetimeBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现页昼夜切换时间
 */
public class GetDiscoverChangetimeBiz extends HttpBiz {

    private OnListener mListener;

    public GetDiscoverChangetimeBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(GetDiscoverChangetimeBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_DISCOVER_CHANGETIME, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // What parse returns for a malformed reply depends on HttpBiz, so the listener should
            // be ready for whatever that helper yields.
            mListener.onSuccess(parse(result, GetDiscoverChangetimeBean.class));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            // The failure message and error code are forwarded unchanged.
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(GetDiscoverChangetimeBean info);

        void onFail(String error, int errorCode);
    }
}
