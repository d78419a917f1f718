/*
 * Fetches the city list, which the response splits into hot and all arrays, parses each into an
 * Area list and gives both to the listener. Absent or unparseable parts become empty lists, so the
 * listener always receives two non-null lists.
 */
package com.belvirix.zzsh.city.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.city.bean.Area;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市列表(热门+全部)
 */
public class GetCityListBiz extends HttpBiz {

    private OnGetCityListListener mListener;

    public GetCityListBiz(OnGetCityListListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(GetCityListBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_CITY_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Start as null so a JSON failure falls through to the empty-list fallback below.
            List<Area> hot = null;
            List<Area> all = null;
            try {
                JSONObject obj = new JSONObject(result);
                // optString yields an empty string when hot or all is absent; whatever parseList
                // returns is then checked for null below.
                hot = parseList(obj.optString("hot"), new TypeToken<List<Area>>() {
                }.getType());
                all = parseList(obj.optString("all"), new TypeToken<List<Area>>() {
                }.getType());
            } catch (JSONException e) {
                LogUtil.error(GetCityListBiz.class, e.getMessage());
            }
            // Each list is replaced by an empty one when null; for example a non-JSON body logs
            // the error and reports two empty lists.
            mListener.onSuccess(hot == null ? new ArrayList<Area>() : hot, all == null ? new ArrayList<Area>() : all);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnGetCityListListener {
        void onSuccess(List<Area> hotAreas, List<Area> allAreas);

        void onFail(String message, int code);
    }
}
