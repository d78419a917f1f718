/*
 * Fetches a store's bookable time slots. request posts the store id to the store order_time
 * endpoint. The HttpBiz callbacks then hand either the parsed slot list or the error text and code
 * to the single listener given at construction.
 */
package com.belvirix.zzsh.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.OnlineBookSeatTime;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约时段
 *
 */
public class GetOnlineBookTimeBiz extends HttpBiz {
    private OnGetTimeListener mListener;

    public GetOnlineBookTimeBiz(OnGetTimeListener listener) {
        this.mListener = listener;
    }

    public void request(String store_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("store_id", store_id);
            doPost("index.php?act=store&op=order_time", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The whole response body is parsed as a JSON array of OnlineBookSeatTime; the
            // anonymous TypeToken subclass keeps the generic element type so parseList can use it.
            List<OnlineBookSeatTime> list = parseList(result, new TypeToken<List<OnlineBookSeatTime>>() {
            }.getType());
            mListener.onGetFavoriteSuccess(list);
        }
    }


    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onGetFavoriteFail(error, code);
        }
    }

    public interface OnGetTimeListener {
        void onGetFavoriteSuccess(List<OnlineBookSeatTime> list);

        void onGetFavoriteFail(String error_msg, int code);
    }

}
