/*
 * Requests nearby companies or organizations around a position, page by page, and reports a
 * NearbyCompanyBean list or the failure to one listener. nearbyCompany posts to the company
 * endpoint with optional sort, distance, keyword and class filters, while both nearbyGroup
 * overloads post to the organization endpoint. All three share onResponse, which does not look at
 * requestCode. Results from either endpoint are therefore parsed the same way, and the listener
 * cannot tell them apart.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.NearbyCompanyBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近的公司/社会组织
 */
public class GetNearbyCompanyListBiz extends HttpBiz {

    private OnGetNearbyPersonListListener mListener;

    public GetNearbyCompanyListBiz(OnGetNearbyPersonListListener listener) {
        this.mListener = listener;
    }

    /**
     * The optional strings order, distance, keyword and clazz are each added only when non-empty.
     * clazz is sent under the JSON key "class", a word Java reserves for itself. Example: clazz
     * "2" with keyword null adds class but no keyword.
     */
    public void nearbyCompany(int pageNum, int pageSize, String lat, String lng, String order, int type, String distance, String keyword, String clazz) {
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
            if (!TextUtils.isEmpty(clazz)) {
                params.put("class", clazz);
            }
        } catch (JSONException e) {
            // Logged only; the post still goes out with the keys put so far.
            LogUtil.error(GetNearbyCompanyListBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_NEARBY_COMPANY_LIST, params);
    }

    /**
     * Builds the same body as nearbyCompany minus order and class, and sends it to the
     * organization endpoint. distance and keyword are left out when null or empty.
     */
    public void nearbyGroup(int pageNum, int pageSize, String lat, String lng, int type, String distance, String keyword) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("page", pageNum);
            params.put("pagesize", pageSize);
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("type", type);
            if (!TextUtils.isEmpty(distance)) {
                params.put("distance", distance);
            }
            if (!TextUtils.isEmpty(keyword)) {
                params.put("keyword", keyword);
            }
        } catch (JSONException e) {
            LogUtil.error(GetNearbyCompanyListBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_NEARBY_ORGNIZATION_LIST, params);
    }

    /**
     * Short form of the call above: pagesize is fixed at 20 and distance and keyword are never
     * sent. It equals the long form called with pageSize 20 and both filters empty.
     */
    public void nearbyGroup(int pageNum, String lat, String lng, int type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("page", pageNum);
            params.put("pagesize", 20);
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("type", type);
        } catch (JSONException e) {
            LogUtil.error(GetNearbyCompanyListBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_NEARBY_ORGNIZATION_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onNearbyListSuccess(parseList(result, new TypeToken<List<NearbyCompanyBean>>() {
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
        void onNearbyListSuccess(List<NearbyCompanyBean> list);

        void onNearbyListFail(String error, int code);
    }
}
