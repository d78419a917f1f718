/*
 * Loads nearby shops around a position page by page and reports a NearbyShopBean list with a code,
 * or the failure, to one listener.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.NearbyShopBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近的店铺
 */
public class GetNearbyShopListBiz extends HttpBiz {

    /**
     * Sole receiver of results; when null, responses and failures are dropped.
     */
    private OnGetNearbyPersonListListener mListener;

    public GetNearbyShopListBiz(OnGetNearbyPersonListListener listener) {
        this.mListener = listener;
    }

    /**
     * type is always sent, while order, distance and keyword are each left out when null or empty.
     * Example: order "1", distance "" and keyword null add only order.
     */
    public void nearbyShop(int pageNum, int pageSize, String lat, String lng, int type, String order, String distance, String keyword) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("page", pageNum);
            params.put("pagesize", pageSize);
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("type", type);
            if (!TextUtils.isEmpty(order)) {
                params.put("order", order);
            }
            if (!TextUtils.isEmpty(distance)) {
                params.put("distance", distance);
            }
            if (!TextUtils.isEmpty(keyword)) {
                params.put("keyword", keyword);
            }
        } catch (JSONException e) {
            // A failing put is logged, and the post still goes ahead with the keys added so far.
            LogUtil.error(GetNearbyShopListBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_NEARBY_STORE_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The listener's type argument receives onResponse's requestCode, not the type value
            // sent in nearbyShop.
            mListener.onNearbyListSuccess(parseList(result, new TypeToken<List<NearbyShopBean>>() {
            }.getType()), requestCode);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onNearbyListFail(msg, errorCode);
        }
    }

    public interface OnGetNearbyPersonListListener {
        void onNearbyListSuccess(List<NearbyShopBean> list, int type);

        void onNearbyListFail(String error, int code);
    }
}
