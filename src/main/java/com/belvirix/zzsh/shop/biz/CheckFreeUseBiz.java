/*
 * Asks the server whether the current user may create a company for free and how many uses have
 * been taken, sending only the session token. The reply is read as a JSON object, and its two
 * integers are passed to the listener.
 */
package com.belvirix.zzsh.shop.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 能否免费创建公司(是否免费, 已用次数)
 */
public class CheckFreeUseBiz extends HttpBiz {

    private OnCreateListener mListener;

    public CheckFreeUseBiz(OnCreateListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(CheckFreeUseBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.CHECKFEEUSE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // A body that is not JSON becomes an empty object, so both values fall back to 0
            // instead of throwing. For example, {"is_free":1} yields isFree 1 and sumUse 0,
            // because optInt returns 0 for a missing key.
            JSONObject obj;
            try {
                obj = new JSONObject(result);
            } catch (JSONException e) {
                obj = new JSONObject();
            }
            mListener.onCreateOk(obj.optInt("is_free"), obj.optInt("sum_use"));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onCreateFail(msg, errorCode);
        }
    }

    public interface OnCreateListener {
        void onCreateOk(int isFree, int sumUse);

        void onCreateFail(String error, int code);
    }
}
