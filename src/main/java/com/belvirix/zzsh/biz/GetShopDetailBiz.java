/*
 * Loads a store's detail page. request posts the token and the store id to the store index
 * endpoint. onResponse reads the same body twice: once as a StoreDetail, and once for the two
 * goods-class groups it contains. All three results go to the listener together. A body without a
 * readable "goods_class" array fails with code 500 and a localized no-content message.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.GoodsClass;
import com.belvirix.zzsh.city.bean.StoreDetail;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取店铺详情
 */
public class GetShopDetailBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(StoreDetail detail, List<GoodsClass> lists, List<GoodsClass> lists2);

        void onFail(String errorMsg, int errorCode);
    }

    public GetShopDetailBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String store_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("store_id", store_id);
            doPost("index.php?act=store&op=index", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (mListener != null) {
                    // "goods_class" must be a JSON array; getJSONArray throws if it is missing or
                    // of another type, and that lands in the catch. Element 0 holds the first
                    // group, and optString(0) gives "" if the array is empty.
                    List<GoodsClass> lists = parseList(jsonObject.getJSONArray("goods_class").optString(0), new TypeToken<List<GoodsClass>>() {
                    }.getType());
                    // Element 1 supplies the second group; with a one-element array, optString(1)
                    // returns "" instead of throwing.
                    List<GoodsClass> lists2 = parseList(jsonObject.getJSONArray("goods_class").optString(1), new TypeToken<List<GoodsClass>>() {
                    }.getType());
                    // The full body, not a sub-object, is parsed as StoreDetail.
                    StoreDetail detail = parse(result, StoreDetail.class);
                    mListener.onSuccess(detail, lists, lists2);
                }
            } catch (JSONException e) {
                LogUtil.error(TelVcodeBiz.class, e.getMessage());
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
