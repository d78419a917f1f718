/*
 * Posts a notFollowRemark call to the Friends endpoint for one friend. The current user's id is
 * read from stored preferences rather than taken from the caller. The listener is told of bare
 * success, or of the error text and code.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class NoFollowRemarkBiz extends HttpBiz {

    private OnAcceptListener mListener;

    public NoFollowRemarkBiz(OnAcceptListener listener) {
        this.mListener = listener;
    }

    public void request(String friend_id) {
        JSONObject object = new JSONObject();
        try {
    		if (!TextUtils.isEmpty(friend_id))
				object.put("friend_id", friend_id);
    		// The stored user id is read twice. member_id is added only when that id is non-empty,
    		// so without a stored user id the body holds just friend_id and key.
    		if (!TextUtils.isEmpty(DaoSharedPreferences.getInstance().getUserId()))
				object.put("member_id", DaoSharedPreferences.getInstance().getUserId());
            object.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
        	LogUtil.error(NoFollowRemarkBiz.class,e.getMessage());
        }
        // The body is sent even if building it threw, because this call comes after the catch.
        doOInPost("Communication/Friends/notFollowRemark", object);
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
