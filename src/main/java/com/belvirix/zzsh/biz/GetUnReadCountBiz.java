/*
 * Fetches the number of new friend requests for the current token and passes it to a listener.
 * request posts the token, and the outcome comes back through onResponse or onFailure.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUnReadCountBiz extends HttpBiz {
    private OnUnReadCountListener mListener;

    public GetUnReadCountBiz(OnUnReadCountListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            // Only a JSONException from put is caught here; the post below still runs with
            // whatever params were filled in.
            params.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(GetUnReadCountBiz.class, e.getMessage());
        }
        doOInPost("Communication/Friends/newFriendCount", params);
    }

    @Override
    public void onResponse(String data, int requestCode) {
        try {
            JSONObject jObj = new JSONObject(data);
            if (mListener != null) {
                // optString returns "" when "new_friend" is missing, so the listener always gets a
                // non-null string. A body that is not a JSON object goes to the catch, and no
                // callback fires.
                mListener.onAcceptSuccess(jObj.optString("new_friend"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String errMsg, int errCode, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptFail(errMsg, errCode);
        }
    }

    public interface OnUnReadCountListener {
        void onAcceptSuccess(String unReadCount);

        void onAcceptFail(String errMsg, int errCode);
    }
}
