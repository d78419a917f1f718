/*
 * Requests a page of nearby companies and delivers them as NearbyCompanyBean objects. request puts
 * the session token and paging values in a JSON body, adds the optional filters only when they are
 * set, and posts it with doOInPost. onResponse unpacks the store_list field from the reply and
 * parses it as a list. Parse errors and request failures both end up in onNearbyListFail.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.NearbyCompanyBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyCompanyListBiz extends HttpBiz {
    private onNearbyPersonCallBackr mListener;

    public NearbyCompanyListBiz(onNearbyPersonCallBackr listener) {
        this.mListener = listener;
    }

    public void request(int pageNum, int pageSize, int distance,
                        String order, String keyword){
        // The short overload passes an empty city id, which the emptiness check below turns into
        // leaving city_id out of the body.
        request(pageNum,pageSize, distance, order, keyword,"");
    }

    public void request(int pageNum, int pageSize, int distance,
                        String order, String keyword,String cityId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("pagenum", pageNum);
            object.put("pagesize", pageSize);
            if (!TextUtils.isEmpty(order)){
                object.put("order", order);
            }
            // Zero or a negative distance means no distance filter: with distance 0 the key is
            // left out rather than sent as 0.
            if (distance > 0) {
                object.put("distance", distance);
            }
            if (!TextUtils.isEmpty(keyword)){
                object.put("keyword", keyword);
            }
            if (!TextUtils.isEmpty(cityId)){
                object.put("city_id", cityId);
            }
            doOInPost("City/Nearby/company", object);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            try {
                JSONObject object = new JSONObject(result);
                // optString returns an empty string when store_list is missing, so parseList then
                // gets an empty string, not null.
                String storeList = object.optString("store_list");
                Type type = new TypeToken<List<NearbyCompanyBean>>(){}.getType();
                List<NearbyCompanyBean> data = parseList(storeList, type);
                mListener.onNearbyListSuccess(data);
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that is not a JSON object is reported like a request failure, with -1 as
                // the error code and the parser message as the text.
                mListener.onNearbyListFail(e.getMessage(), -1);
            }


        }
    }

    @Override
    public void onFailure(String err, int errCode, int requestCode) {
        if (mListener != null) {
            mListener.onNearbyListFail(err, errCode);
        }
    }

    public interface onNearbyPersonCallBackr  {

        void onNearbyListSuccess(List<NearbyCompanyBean> nearbys);
        void onNearbyListFail(String s, int errCode);
    }
}
