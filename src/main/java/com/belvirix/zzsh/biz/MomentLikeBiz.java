/*
 * Likes or unlikes either a moment or a reply under it. request saves the type in mLikeType and
 * chooses one of four endpoints from isReply and type. onResponse hands that saved type to
 * onGetSuccess only when the response text is exactly "success". Because mLikeType is shared by
 * every call on one instance, a response reports the latest request's type.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态点赞
 */
public class MomentLikeBiz extends HttpBiz {

    private OnCallBackListener mListener;
    /**
     * Holds the type of the most recent request, 1 for add and 2 for remove, and is read back in
     * onResponse. It is 0 before the first call.
     */
    int mLikeType = 0;

    public MomentLikeBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    /**
     * id is optional and goes into the body only when non-empty. For example, request(2, "m5",
     * "r9", true) posts "mid":"m5" and "id":"r9" to removeReplayLikes.
     */
    public void request(int type, String momentId, String id, boolean isReply) {
        mLikeType = type;
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            object.put("mid", momentId);
            if (!TextUtils.isEmpty(id)) {
                object.put("id", id);
            }


            // isReply selects the reply endpoints, then type 1 adds and type 2 removes. Any other
            // type posts nothing and fires no callback, though mLikeType is still overwritten.
            if (isReply) {
                if (type == 1) {
                    doOInPost("Communication/Moments/addReplayLikes", object);
                } else if (type == 2) {
                    doOInPost("Communication/Moments/removeReplayLikes", object);
                }
            } else {
                if (type == 1) {
                    doOInPost("Communication/Moments/addLikes", object);
                } else if (type == 2) {
                    doOInPost("Communication/Moments/removeLikes", object);
                }
            }
        } catch (JSONException e) {

        }

    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // Any response other than exactly "success" reaches neither callback.
            if (response.equals("success")) {
                mListener.onGetSuccess(mLikeType);
            }
        }
    }

    @Override
    public void onFailure(String errorMsg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onGetFail(errorMsg, code);
        }
    }

    public interface OnCallBackListener {
        void onGetSuccess(int type);

        void onGetFail(String errorMsg, int code);
    }

}
