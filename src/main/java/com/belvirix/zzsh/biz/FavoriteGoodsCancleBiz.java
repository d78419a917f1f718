/*
 * Removes a goods item from the user's favourites. It posts the token and goods_id in the same way
 * as the add-favourite request, and it reports a bare success or the failure message and code to
 * the optional listener.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消收藏商品
 */
public class FavoriteGoodsCancleBiz extends HttpBiz {

    private OnCancleFavoriteGoodsListener mListener;

    public FavoriteGoodsCancleBiz(OnCancleFavoriteGoodsListener listener) {
        this.mListener = listener;
    }

    public void request(String goodsId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("goods_id", goodsId);
        } catch (JSONException e) {
            LogUtil.error(FavoriteGoodsCancleBiz.class, e.getMessage());
        }
        // This is sent with doPost, the same sender the add-favourite request uses, not doOInPost.
        doPost(HttpConstants.CANCLE_FAVORITE_GOODS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The response body is ignored, and the listener is only told that the call succeeded.
        if (mListener != null) {
            mListener.onCancleFavoriteGoodsSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onCancleFavoriteGoodsFail(msg, errorCode);
        }
    }

    public interface OnCancleFavoriteGoodsListener {
        void onCancleFavoriteGoodsSuccess();

        void onCancleFavoriteGoodsFail(String msg, int code);
    }
}
