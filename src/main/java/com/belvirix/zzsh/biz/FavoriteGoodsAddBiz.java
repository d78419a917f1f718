/*
 * Adds a goods item to the user's favourites by posting the token and goods_id. The listener is
 * told of a plain success, with the response dropped, or of the failure message and code.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏商品
 */
public class FavoriteGoodsAddBiz extends HttpBiz {

    private OnFavoriteGoodsListener mListener;

    public FavoriteGoodsAddBiz(OnFavoriteGoodsListener listener) {
        this.mListener = listener;
    }

    public void request(String goodsId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("goods_id", goodsId);
        } catch (JSONException e) {
            LogUtil.error(FavoriteGoodsAddBiz.class, e.getMessage());
        }
        // This uses the inherited doPost rather than the doOInPost that most requests in this
        // document call, and it matches the cancel-favourite request.
        doPost(HttpConstants.ADD_FAVORITE_GOODS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // No response data is forwarded on success.
        if (mListener != null) {
            mListener.onFavoriteGoodsSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFavoriteGoodsFail(msg, errorCode);
        }
    }

    public interface OnFavoriteGoodsListener {
        void onFavoriteGoodsSuccess();

        void onFavoriteGoodsFail(String msg, int code);
    }
}
