/*
 * Loads the member's own stores. request posts the stored token to my_store store_list. onResponse
 * reads the "store" array into Shop items plus the "is_create_store" number, passing both to the
 * listener at once. A body that is not a JSON object becomes a failure with code 500 and a
 * localized no-content message.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取店铺列表
 */
public class GetShopListBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<Shop> lists, int is_create_store);

        void onFail(String errorMsg, int errorCode);
    }

    public GetShopListBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doPost("index.php?act=my_store&op=store_list", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (mListener != null) {
                    // optString gives "" when "store" is missing, so parseList still receives a
                    // string rather than this line throwing.
                    List<Shop> lists = parseList(jsonObject.optString("store"), new TypeToken<List<Shop>>() {
                    }.getType());
                    // optInt returns 0 when "is_create_store" is absent or not a number, so a
                    // missing flag looks the same as 0.
                    mListener.onSuccess(lists, jsonObject.optInt("is_create_store"));
                }
            } catch (JSONException e) {
                LogUtil.error(FindPwdVcodeBiz.class, e.getMessage());
                onFailure(App.getInstance().getString(R.string.no_content_data), 500, requestCode);
            }
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, code);
        }
    }
}
