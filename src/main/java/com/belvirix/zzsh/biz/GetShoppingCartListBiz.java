/*
 * Fetches the cart contents. request posts the stored token and, when a store id is given, adds it
 * to narrow the request. onResponse parses the whole body as a list of ShoppingCar for the
 * listener, and errors pass through unchanged.
 */
package com.belvirix.zzsh.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.ShoppingCar;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取购物车列表
 *
 */
public class GetShoppingCartListBiz extends HttpBiz {
    private OnGetShoppingCartListener mListener;

    public GetShoppingCartListBiz(OnGetShoppingCartListener listener) {
        this.mListener = listener;
    }

    public void request(String store_id) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // store_id must not be null, because equals is called on it. Passing "" leaves
            // "store_id" out of the request entirely instead of sending an empty value.
            if (!store_id.equals("")) {
                object.put("store_id", store_id);
            }
            doPost("index.php?act=member_cart&op=index", object);
        } catch (JSONException ex) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The body itself must be the JSON array; no wrapping object is read here.
            List<ShoppingCar> result = parseList(response, new TypeToken<List<ShoppingCar>>() {
            }.getType());
            mListener.onGetShoppingCartSuccess(result);
        }
    }


    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onGetShoppingCartFail(error, code);
        }
    }

    public interface OnGetShoppingCartListener {
        void onGetShoppingCartSuccess(List<ShoppingCar> list);

        void onGetShoppingCartFail(String error_msg, int code);
    }

}
