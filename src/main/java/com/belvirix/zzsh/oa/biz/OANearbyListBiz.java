/*
 * Posts a query for nearby listings around the device's current location to
 * "City/Nearby/nearbyPublicAll". The parsed OANearbyListBean, or the error text and code, goes to
 * the listener. request reads the token from DaoSharedPreferences and the coordinates from
 * LocationUtils, and HttpBiz calls back into onResponse or onFailure.
 */
package com.belvirix.zzsh.oa.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OANearbyListBean;
import com.belvirix.zzsh.utils.LocationUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OANearbyListBiz extends HttpBiz {
    /**
     * 回调
     */
    public interface OnCallbackListener {

        /**
         * 请求成功
         *
         * @param bean 返回结果
         */
        void onSuccess(OANearbyListBean bean);

        /**
         * 请求失败
         *
         * @param err 错误信息
         * @param err_code 错误编码
         */
        void onFailure(String err, int err_code);
    }

    public OANearbyListBiz(OnCallbackListener listener) {
        super();
        this.listener = listener;
    }

    private OnCallbackListener listener;

    public void request(Context context) {
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            String key = sp.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(key)) {
                json.put("key", key);
            }
            // Only positive coordinates are sent. A latitude or longitude of 0 or below leaves
            // that field out of the request.
            double latitude = LocationUtils.getInstance(context).getLatitude();
            double longitude = LocationUtils.getInstance(context).getLongitude();
            if (latitude > 0) {
                json.put("latitude", latitude);
            }
            if (longitude > 0) {
                json.put("longitude", longitude);
            }
            // distance is fixed at 10000 and paging at pagenum 0 with 20 items, so this call
            // always asks for that one page.
            json.put("distance", 10000);
            json.put("pagenum", 0);
            json.put("pagesize", 20);
            doOInPost("City/Nearby/nearbyPublicAll", json);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // Logs the raw response at error level before parsing, and only when a listener is
            // set.
            Log.e("OANearbyListBiz", response);
            OANearbyListBean bean = parse(response, OANearbyListBean.class);
            listener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String error, int erroCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(error, erroCode);
        }

    }
}
