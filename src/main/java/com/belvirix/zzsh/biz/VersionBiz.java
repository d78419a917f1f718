/*
 * Checks the current app version by posting key and a fixed platform "android" to VERSION. The
 * reply is converted to a Version bean with parse and handed to onResponse. Failures pass only
 * their message to onFailure, not the code.
 */
package com.belvirix.zzsh.biz;

import android.content.Context;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.Version;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前版本(检查更新)
 */
public class VersionBiz extends HttpBiz {

    private OnHttpVersionListListener mListener;

    public VersionBiz(OnHttpVersionListListener listener) {
        this.mListener = listener;
    }

    public void request(Context context) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("platform", "android");
        } catch (JSONException e) {
            LogUtil.error(VersionBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.VERSION, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The Version object goes out as parse returns it, and no null check is made before
            // the listener sees it.
            mListener.onResponse(parse(result, Version.class));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(msg);
        }
    }

    public interface OnHttpVersionListListener {
        void onResponse(Version version);

        void onFailure(String message);
    }
}
