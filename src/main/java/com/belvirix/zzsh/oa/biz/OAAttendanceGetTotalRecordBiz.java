/*
 * Builds a request for attendance totals from year, month, type and day, adds the stored token and
 * company id, and posts it with doOInPost. It relays the TotalRecordBean parsed from the response,
 * or the failure message and code, to the Callback. With no listener, both outcomes are dropped
 * without notice.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.TotalRecordBean;
import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetTotalRecordBiz extends HttpBiz {
    private Callback listener;

    public interface Callback {
        void onSuccess(TotalRecordBean bean);
        void onFailure(String message, int code);
    }

    public OAAttendanceGetTotalRecordBiz(Callback listener) {
        this.listener = listener;
    }

    /** The attendance totals of one day (type 1) or one month (type 2). */
    public void getTotalRecord(int year, int month, int type, int day) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("year", year);
            object.put("month", month);
            object.put("type", type);
            // day is put for every type, so a monthly request (type 2) still carries whatever day
            // value the caller passes.
            object.put("day", day);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs even after a logged JSONException and sends the fields put before it.
        doOInPost(HttpConstants.OA_ATTENDANCE_GETTOTALRECORD, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        listener.onSuccess(parse(result, TotalRecordBean.class));
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
