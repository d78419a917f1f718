/*
 * Posts a notAuthRemark call for a member and friend pair to the Friends endpoint. The listener
 * learns only whether the call succeeded, because the reply body is ignored.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NoAuthRemarkBiz extends HttpBiz {
    private OnAcceptListener mListener;

    public NoAuthRemarkBiz(OnAcceptListener listener) {
        this.mListener = listener;
    }

    public void request(String member_id, String friend_id) {
        JSONObject data = new JSONObject();
        try {
    		// Both ids are optional: an empty or null id leaves its key out of the body.
    		if (!TextUtils.isEmpty(member_id))
				data.put("member_id", member_id);
    		if (!TextUtils.isEmpty(friend_id))
				data.put("friend_id", friend_id);
            data.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
        	LogUtil.error(NoAuthRemarkBiz.class,e.getMessage());
        }
        // The post sits outside the try, so it is still sent when a put fails, carrying only the
        // fields added before the exception.
        doOInPost("Communication/Friends/notAuthRemark", data);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptSuccess();
        }
    }

    @Override
    public void onFailure(String err, int errCode, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptFail(err, errCode);
        }
    }

    public interface OnAcceptListener {
        void onAcceptSuccess();
        void onAcceptFail(String s, int errCode);
    }
}
