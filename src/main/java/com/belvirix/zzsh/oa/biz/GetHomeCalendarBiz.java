/*
 * Fetches calendar data for a home id and hands it, parsed as a HomeCalendarBean, to the listener;
 * the body holds the stored token, company id and home_id and is posted to GET_HOME_CALENDAR.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.HomeCalendarBean;
import org.json.JSONException;
import org.json.JSONObject;

public class GetHomeCalendarBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(HomeCalendarBean bean);
        void onFail(String message, int id);
    }

    public GetHomeCalendarBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String homeId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            // homeId is sent as a string exactly as given; null removes the key.
            object.put("home_id", homeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_HOME_CALENDAR, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The bean from parse is passed on unchecked.
        listener.onSuccess(parse(result, HomeCalendarBean.class));
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        // Failure text and code pass through unchanged.
        if (listener != null) listener.onFail(error, errorCode);
    }
}
