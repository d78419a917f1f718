/*
 * Adds goods to the shopping cart. request turns each Goods into an object holding goods_id and
 * goods_num, then posts the resulting array with the token through doPost rather than doOInPost.
 * The result is reported to an optional listener.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.shop.bean.Goods;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入购物车
 */
public class AddCartBiz extends HttpBiz {

    private OnAddCartListener mListener;

    public AddCartBiz(OnAddCartListener listener) {
        this.mListener = listener;
    }

    public void request(List<Goods> goodsList) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("cart", toCartArray(goodsList));
        } catch (JSONException e) {
            LogUtil.error(AddCartBiz.class, e.getMessage());
        }
        doPost(HttpConstants.ADD_CART, params);
    }

    /**
     * Keeps list order and builds one object per Goods with no merging, so two entries for the
     * same goods_id become two items. An empty list gives an empty array, and a null list throws
     * NullPointerException.
     */
    private JSONArray toCartArray(List<Goods> goodsList) throws JSONException {
        JSONArray array = new JSONArray();
        for (Goods goods : goodsList) {
            JSONObject item = new JSONObject();
            item.put("goods_id", goods.goods_id);
            item.put("goods_num", goods.goods_num);
            array.put(item);
        }
        return array;
    }
    
    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onAddSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAddFail(msg, errorCode);
        }
    }

    public interface OnAddCartListener {
        void onAddSuccess();

        void onAddFail(String msg, int errorCode);
    }
}
