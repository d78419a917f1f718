/*
 * Looks up areas near a given point. request posts the token with the latitude and longitude
 * strings to HttpConstants.GET_CITY_SELECT, and the reply is parsed into a list of Area for the
 * listener.
 */
package com.belvirix.zzsh.shop.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.city.bean.Area;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 按经纬度取附近的商圈
 */
public class GetStreetListBiz extends HttpBiz {

    private OnStreetListener mListener;

    public GetStreetListBiz(OnStreetListener listener) {
        this.mListener = listener;
    }

    /**
     * The parameter order is latitude then longitude, sent under the keys lat and lng. Swapping
     * the arguments therefore swaps the point that is searched.
     */
    public void request(String latitude, String longitude) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("lat", latitude);
            params.put("lng", longitude);
        } catch (JSONException e) {
            LogUtil.error(GetStreetListBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_CITY_SELECT, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // TypeToken keeps List<Area> as the runtime target type for parseList.
            mListener.onSuccess(parseList(result, new TypeToken<List<Area>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnStreetListener {
        void onSuccess(List<Area> list);

        void onFail(String msg, int code);
    }
}
