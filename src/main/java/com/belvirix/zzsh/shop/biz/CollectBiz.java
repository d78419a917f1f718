/*
 * Adds one or more items of a single type to the current user's favourites in one post to
 * HttpConstants.COLLECT. The raw response, or the failure message and code, goes to the listener.
 */
package com.belvirix.zzsh.shop.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 收藏(2 公司, 6 店铺...)
 */
public class CollectBiz extends HttpBiz {

    private OnListener mListener;

    public CollectBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * The ids are sent comma-separated under "id", so one id goes as itself.
     */
    public void request(String type, List<String> ids) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("type", type);
            // TextUtils.join needs a non-null list. For example, ["12","34"] becomes "12,34", and
            // an empty list yields an empty string.
            params.put("id", TextUtils.join(",", ids));
        } catch (JSONException e) {
            LogUtil.error(CollectBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.COLLECT, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The body is passed on as message without parsing, the same as in the cancel call.
            mListener.onSuccess(result, requestCode);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String message, int code);

        void onFail(String message, int code);
    }
}
