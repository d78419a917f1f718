/*
 * Requests nearby shops one page at a time, filtered by location, distance, parent and child
 * category, and sort order. The request is a GET whose query string is filled from a URL template.
 * onResponse parses the reply as a list of Shop for the listener, and failures are forwarded
 * unchanged.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.Shop;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 所有店铺的业务类
 */
public class NearbyShopListBiz extends HttpBiz {

    private OnShopListListener mListener;

    public NearbyShopListBiz(OnShopListListener listener) {
        this.mListener = listener;
    }

    public void request(String lat, String lon, String distance,
                        String parentClass, String sonClass, String order, int pageNum,String area_id) {

        // An empty or null area_id selects the template without the area_id parameter, so no area
        // filter is sent instead of an empty value.
        if(TextUtils.isEmpty(area_id)){
            // The arguments follow the order of the placeholders in the template; pageNum is the
            // only int among them.
            doGet("index.php?act=nearby&op=index&lat={lat}&long={lon}&distance={distance}&class_id={parentClass}&s_class_id={sonClass}&order={order}&pagenum={pagenum}",
                    lat, lon, distance, parentClass, sonClass, order, pageNum);
        }else{
            doGet("index.php?act=nearby&op=index&lat={lat}&long={lon}&distance={distance}&class_id={parentClass}&s_class_id={sonClass}&order={order}&pagenum={pagenum}&area_id={area_id}",
                    lat, lon, distance, parentClass, sonClass, order, pageNum,area_id);
        }

    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            Type type = new TypeToken<List<Shop>>(){}.getType();
            List<Shop> shops = parseList(result, type);
            mListener.onShopListSuccess(shops);
        }
    }

    @Override
    public void onFailure(String err, int errCode, int requestCode) {
        if (mListener != null) {
            mListener.onShopListFail(err, errCode);
        }
    }

    public interface OnShopListListener {
        void onShopListSuccess( List<Shop> shops);
        void onShopListFail(String s, int errCode);
    }
}
