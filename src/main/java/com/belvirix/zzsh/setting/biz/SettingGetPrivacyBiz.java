/*
 * Fetches the current privacy settings, sending only the session token. On success the listener
 * gets the response parsed into a PrivacyBean; on failure it gets the server message and error
 * code.
 */
package com.belvirix.zzsh.setting.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.setting.bean.PrivacyBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐私设置
 */
public class SettingGetPrivacyBiz extends HttpBiz {

    private GetPrivacyListener mListener;

    public SettingGetPrivacyBiz(GetPrivacyListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(SettingGetPrivacyBiz.class, e.getMessage());
        }
        // The body holds only the token, so the settings returned are those of the signed-in user.
        doOInPost(HttpConstants.GET_PRIVACY, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The response is parsed into a PrivacyBean by the inherited parse, so response keys
            // are matched against that class's field names.
            mListener.onSuccess(parse(result, PrivacyBean.class));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface GetPrivacyListener {
        void onSuccess(PrivacyBean bean);

        void onFail(String msg, int errorCode);
    }
}
