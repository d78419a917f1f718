/*
 * Fetches one page of stores the user has favorited and returns them as Shop objects. request
 * posts the stored token and page number to the favorites_store_list op via doPost. onResponse
 * decodes the body as a list for onGetFavoriteSuccess, and onFailure forwards the error and status
 * to onGetFavoriteFail. Nothing reaches a null listener.
 */
package com.belvirix.zzsh.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:我的收藏店铺
 */
public class GetMyFavoriteShopBiz extends HttpBiz {

    private OnGetFavoriteListener mListener;

    public GetMyFavoriteShopBiz(OnGetFavoriteListener l) {
        this.mListener = l;
    }

    public interface OnGetFavoriteListener {
        void onGetFavoriteSuccess(List<Shop> list);

        void onGetFavoriteFail(String errMsg, int id);
    }

    public void request(int pageNum) {
        JSONObject params = new JSONObject();

        try {
            DaoSharedPreferences pre = DaoSharedPreferences
                    .getInstance();
            params.put("key", pre.getCurrentTokenInfo());
            // The page number is sent as given under pagenum; no range is enforced here.
            params.put("pagenum", pageNum);

            doPost("index.php?act=member_favorites&op=favorites_store_list",
                    params);

        } catch (JSONException e) {

        }
    }


    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            List<Shop> list = parseList(response,
                    new TypeToken<List<Shop>>() {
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
