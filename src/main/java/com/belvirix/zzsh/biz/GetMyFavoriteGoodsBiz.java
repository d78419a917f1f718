/*
 * Fetches the goods in the user's favorites and returns them as Favorite objects. request posts
 * just the stored token to the favorites_list op through doPost. onResponse decodes the whole body
 * as a list for onGetFavoriteSuccess, and onFailure passes the error and status to
 * onGetFavoriteFail. With a null listener both replies are dropped.
 */
package com.belvirix.zzsh.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.Favorite;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:我的收藏里面的商品
 */
public class GetMyFavoriteGoodsBiz extends HttpBiz {

    private OnGetFavoriteListener mListener;

    public GetMyFavoriteGoodsBiz(OnGetFavoriteListener l) {
        this.mListener = l;
    }

    public interface OnGetFavoriteListener {
        void onGetFavoriteSuccess(List<Favorite> list);

        void onGetFavoriteFail(String errMsg, int id);
    }

    public void request() {
        JSONObject params = new JSONObject();

        try {
            DaoSharedPreferences pre = DaoSharedPreferences
                    .getInstance();
            // No page number is sent, unlike the favorite-shop request.
            params.put("key", pre.getCurrentTokenInfo());

            doPost("index.php?act=member_favorites&op=favorites_list",
                    params);

        } catch (JSONException e) {

        }
    }


    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            List<Favorite> list = parseList(response,
                    new TypeToken<List<Favorite>>() {
                    }.getType());
            mListener.onGetFavoriteSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int statusCode, int requestCode) {
        if (mListener != null) {
            mListener.onGetFavoriteFail(error, statusCode);
        }
    }

}
