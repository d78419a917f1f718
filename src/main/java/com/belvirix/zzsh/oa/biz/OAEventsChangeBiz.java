/*
 * Posts an id and a status string via doOAPost to the OA_EVENTS_CHANGE_SHOW endpoint. It then
 * calls onEventsSuccess with no data, or onFailure with the error message and code.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻是否在企业主页展示（status 1 展示）
 */
public class OAEventsChangeBiz extends HttpBiz {
    private OnEventsListener listener;

    public interface OnEventsListener {
        void onEventsSuccess();
        void onFailure(String mag, int code);
    }

    public OAEventsChangeBiz(OnEventsListener listener) {
        this.listener = listener;
    }

    public void request(String id, String status) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("id", id);
            // status goes in as the caller's string, so "1" is sent as the JSON string "1" rather
            // than the number 1.
            object.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The post is sent even after a logged JSONException.
        doOAPost(HttpConstants.OA_EVENTS_CHANGE_SHOW, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // With no listener, the handler ends here and the result is ignored.
        if (listener == null) return;
        listener.onEventsSuccess();
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
