/*
 * Asks GET_HOME_WEATHER for weather at a longitude/latitude pair and hands the reply, parsed as
 * HomeWeatherBean, to the listener.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.HomeWeatherBean;
import org.json.JSONException;
import org.json.JSONObject;

public class GetHomeWeatherBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(HomeWeatherBean data);
        void onFail(String error, int errorCode);
    }

    public GetHomeWeatherBiz(OnListener listener) {
        this.listener = listener;
    }

    /**
     * lng and lat are strings sent verbatim, so the caller does any number formatting; a null one
     * drops that key from the body.
     */
    public void requestExplore(String lng, String lat) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("lng", lng);
            object.put("lat", lat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_HOME_WEATHER, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Returns early without a listener, so nothing is parsed.
        if (listener == null) return;
        listener.onSuccess(parse(result, HomeWeatherBean.class));
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        // Transport and server errors go to onFail as HttpBiz reports them.
        if (listener != null) listener.onFail(error, errorCode);
    }
}
