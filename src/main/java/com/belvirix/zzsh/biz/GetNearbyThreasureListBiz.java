/*
 * Fetches the nearby treasure list around a position, one page at a time, and passes the parsed
 * DiscoverTreasureListBean list or the failure to one listener.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.DiscoverTreasureListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图上的宝藏
 */
public class GetNearbyThreasureListBiz extends HttpBiz {

    private OnGetNearbyTreasureListListener mListener;

    public GetNearbyThreasureListBiz(OnGetNearbyTreasureListListener listener) {
        this.mListener = listener;
    }

    /**
     * Unlike the other nearby queries, every field here is mandatory, and no distance, order or
     * keyword filter can be sent.
     */
    public void nearbyTreasure(int pageNum, int pageSize, String lat, String lng, int type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("page", pageNum);
            params.put("pagesize", pageSize);
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("type", type);
        } catch (JSONException e) {
            // Logged only; the post still runs.
            LogUtil.error(GetNearbyThreasureListBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_NEARBY_TREASURE_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // requestCode is ignored, so each success is parsed as a treasure list.
            mListener.onNearbyListSuccess(parseList(result, new TypeToken<List<DiscoverTreasureListBean>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onNearbyListFail(msg, errorCode);
        }
    }

    public interface OnGetNearbyTreasureListListener {
        void onNearbyListSuccess(List<DiscoverTreasureListBean> list);

        /**
         * Receives the errorCode from onFailure despite the parameter name.
         */
        void onNearbyListFail(String message, int requestCode);
    }
}
