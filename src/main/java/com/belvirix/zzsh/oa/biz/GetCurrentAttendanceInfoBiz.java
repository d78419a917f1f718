/*
 * Fetches the attendance info for the session stored in DaoSharedPreferences and hands it, parsed
 * as OACurrentAttendanceInfo, to the listener; getCurrentSign starts the post and HttpBiz later
 * calls onResponse or onFailure.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OACurrentAttendanceInfo;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCurrentAttendanceInfoBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onFailure(String s, int responseCode);
        void onSuccess(OACurrentAttendanceInfo mCurrentAttendanceInfo);
    }

    public GetCurrentAttendanceInfoBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Takes no arguments: the body is just key and company_id, read afresh on each call so a
     * changed company is picked up.
     */
    public void getCurrentSign() {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_CURRENT_ATTENDANCE_INFO, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // Whatever parse returns is passed on as is, with no null check here.
        listener.onSuccess(parse(result, OACurrentAttendanceInfo.class));
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
