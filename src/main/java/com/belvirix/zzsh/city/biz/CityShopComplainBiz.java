/*
 * Submits a complaint with a reason, a target id and types taken from a ComplainBean, plus an
 * image array, and on success notifies the listener without any parsed data.
 */
package com.belvirix.zzsh.city.biz;

import android.text.TextUtils;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.city.bean.ComplainBean;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉(公司/帖子/聊天对象)
 */
public class CityShopComplainBiz extends HttpBiz {

    private OnListener mListener;

    public CityShopComplainBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * complain must not be null: its fields are read directly, and the resulting
     * NullPointerException is not caught by the JSONException handler.
     */
    public void request(String reason, ComplainBean complain, JSONArray images) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("reason", reason);
            params.put("id", complain.id);
            params.put("type", complain.type);
            params.put("s_type", complain.s_type);
            // complain_type is sent only when non-empty; id, type and s_type are always sent.
            if (!TextUtils.isEmpty(complain.complain_type)) {
                params.put("complain_type", complain.complain_type);
            }
            // images is nested as a JSON array; with org.json a null value removes the key instead
            // of sending null.
            params.put("images", images);
        } catch (JSONException e) {
            LogUtil.error(CityShopComplainBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.CITY_SHOP_COMPLAIN, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess();

        void onFail(String result, int code);
    }
}
