/*
 * Adds a moment to, or removes it from, the current member's collection. request saves the type in
 * mType and chooses the endpoint from it. onResponse later hands that saved type back with
 * onGetSuccess, but only when the response text is exactly "success". Because mType is shared by
 * every call on one instance, a response reports the type of the latest request.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态收藏：type 1 收藏，2 取消收藏
 */
public class MomentCollectionBiz extends HttpBiz {

    private OnCallBackListener mListener;
    /**
     * Holds the type of the most recent request and is read back in onResponse. It is 0 until
     * request is first called.
     */
    int mType = 0;

    public MomentCollectionBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(int type, String momentId) {
        mType = type;
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            object.put("mid", momentId);
            // Only 1 (add) and 2 (remove) send anything. Any other type still overwrites mType but
            // posts nothing, so neither callback fires.
            if (type == 1) {
                doOInPost("Communication/Moments/addCollection", object);
            } else if (type == 2) {
                doOInPost("Communication/Moments/removeCollection", object);
            }
        } catch (JSONException e) {

        }

    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // Any response other than exactly "success" reaches neither onGetSuccess nor
            // onGetFail.
            if (response.equals("success")) {
                mListener.onGetSuccess(mType);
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
