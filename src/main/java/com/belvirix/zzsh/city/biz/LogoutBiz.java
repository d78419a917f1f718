/*
 * Tells the server to end the current session by posting the stored token to Member/Member/logout.
 * The reply goes to the listener unparsed, followed by a logout analytics event, and failures
 * forward the raw text and status. No local session data is cleared in this class.
 */
package com.belvirix.zzsh.city.biz;

import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.utils.UmengEventUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutBiz extends HttpBiz {

    private OnListener mListener;

    public LogoutBiz(OnListener listener) {
        super();
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Member/Member/logout", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The analytics event fires only when a listener is set, because it sits inside the
            // same null check.
            mListener.onSuccess(result, requestCode);
			UmengEventUtil.toLogout(App.getInstance().getApplicationContext());
        }
    }

    @Override
    public void onFailure(String result, int status, int requestCode) {
        if (mListener != null) {
            mListener.onFail(result, status);
        }
    }

    public interface OnListener {
        void onSuccess(String result, int requestCode);

        void onFail(String result, int status);
    }
}
