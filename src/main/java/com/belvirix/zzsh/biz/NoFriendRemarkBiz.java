/*
 * Builds the same body shape as the follow variant but calls notFriendRemark: the friend id, the
 * stored user id and the session token. The listener learns only of success, or of the error
 * message and code.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class NoFriendRemarkBiz extends HttpBiz {
    private OnAcceptListener mListener;

    public NoFriendRemarkBiz(OnAcceptListener listener) {
        this.mListener = listener;
    }

    public void request(String friendId){
    	JSONObject object = new JSONObject();
    	try {
    		if (!TextUtils.isEmpty(friendId))
				object.put("friend_id", friendId);
    		// member_id comes from stored preferences, not from a parameter, and is left out when
    		// that stored id is empty or null.
    		if (!TextUtils.isEmpty(DaoSharedPreferences.getInstance().getUserId()))
				object.put("member_id", DaoSharedPreferences.getInstance().getUserId());
    		object.put("key", getCurrentTokenCode());
    		
		} catch (JSONException e) {
			LogUtil.error(NoFriendRemarkBiz.class,e.getMessage());
		}
    	// This runs after the catch, so a body left incomplete by a JSONException is still posted.
    	doOInPost("Communication/Friends/notFriendRemark", object);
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
