/*
 * Asks the server for nearby people matching sort, distance, gender and age filters, and hands the
 * parsed NearbyPerson list or the failure to one listener.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.NearbyPerson;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近的人
 */
public class GetNearbyPersonListBiz extends HttpBiz {

    private OnGetNearbyPersonListListener mListener;

    public GetNearbyPersonListBiz(OnGetNearbyPersonListListener listener) {
        this.mListener = listener;
    }

    /**
     * Only order is optional and is skipped when null or empty. distanceType, type, gender and
     * ageType are always sent, under the keys distance_type, type, gender and age_type. A null
     * distanceType still drops out, because JSONObject.put removes a key given a null value.
     */
    public void nearbyPerson(int pageNum, int pageSize, String lat, String lng, String order, String distanceType, int type, int gender, int ageType) {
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
            params.put("distance_type", distanceType);
            params.put("type", type);
            params.put("gender", gender);
            params.put("age_type", ageType);
        } catch (JSONException e) {
            LogUtil.error(GetNearbyPersonListBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_NEARBY_PERSON_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // requestCode is not checked, so every success is parsed as a NearbyPerson list.
        if (mListener != null) {
            mListener.onNearbyListSuccess(parseList(result, new TypeToken<List<NearbyPerson>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onNearbyListFail(msg, errorCode);
        }
    }

    public interface OnGetNearbyPersonListListener {
        void onNearbyListSuccess(List<NearbyPerson> list);

        /**
         * The second argument is the errorCode from onFailure, not a request code.
         */
        void onNearbyListFail(String message, int requestCode);
    }
}
