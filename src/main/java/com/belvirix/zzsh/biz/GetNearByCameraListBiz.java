/*
 * Queries shared cameras near a position, one page at a time, and passes the parsed list or the
 * failure to a single listener. nearbyPerson builds the JSON body and posts it, and the answer
 * comes back through the onResponse and onFailure overrides.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.NearbyCameraBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近共享的摄像头
 */
public class GetNearByCameraListBiz extends HttpBiz {

    private OnGetNearbyCameraListListener mListener;

    public GetNearByCameraListBiz(OnGetNearbyCameraListListener listener) {
        this.mListener = listener;
    }

    /**
     * The key, page, pagesize, lat, lng and type fields are always sent. The order, distance and
     * keyword fields are sent only when non-empty, and TextUtils.isEmpty treats null and "" alike.
     * Example: order "", distance "3" and keyword null give a body with distance but no order or
     * keyword.
     */
    public void nearbyPerson(int pageNum, int pageSize, String lat, String lng, String order, int type, String distance, String keyword) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("page", pageNum);
            params.put("pagesize", pageSize);
            params.put("lat", lat);
            params.put("lng", lng);
            if (!TextUtils.isEmpty(order)) {
                params.put("order", order);
            }
            params.put("type", type);
            if (!TextUtils.isEmpty(distance)) {
                params.put("distance", distance);
            }
            if (!TextUtils.isEmpty(keyword)) {
                params.put("keyword", keyword);
            }
        } catch (JSONException e) {
            // A failed put is only logged, and the post below still runs with whatever keys were
            // already added.
            LogUtil.error(GetNearByCameraListBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_NEARBY_CAMERA_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onNearbyListSuccess(parseList(result, new TypeToken<List<NearbyCameraBean>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onNearbyListFail(msg, errorCode);
        }
    }

    public interface OnGetNearbyCameraListListener {
        void onNearbyListSuccess(List<NearbyCameraBean> list);

        void onNearbyListFail(String error, int code);
    }
}
