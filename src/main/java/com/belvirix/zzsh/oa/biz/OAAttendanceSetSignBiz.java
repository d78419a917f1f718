/*
 * Sends one attendance-group setup request through doOInPost and turns on the HttpBiz loading
 * state when request starts. The listener receives the raw response string on success, or the
 * error message and code on failure. Both handlers clear the loading state before they check the
 * listener, so it is hidden even when no listener exists.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤组设置(Api/Attendance/setSignTime)：名称、上下班时间、工作日、考勤地点和考勤人员
 */
public class OAAttendanceSetSignBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAAttendanceSetSignBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * @param workDays  工作日 1-7(周一到周日)，逗号分隔
     * @param memberIds 考勤人员 id，逗号分隔
     */
    public void request(String name, String stime, String etime, String workDays, String address, double lat, double lng,
                        String memberIds) {
        isShowLoading(true);
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            // The key field is put only when a token is stored; with none, the body goes out with
            // no key at all.
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                json.put("key", spDao.getCurrentTokenInfo());
            }
            json.put("company_id", spDao.getCompanyId());
            json.put("name", name);
            json.put("stime", stime);
            json.put("etime", etime);
            json.put("work_days", workDays);
            json.put("address", address);
            // JSONObject.put throws JSONException for a NaN or infinite double, so such a lat or
            // lng falls into the empty catch. Because the post sits inside the try, doOInPost is
            // then never reached.
            json.put("lat", lat);
            json.put("lng", lng);
            json.put("member_ids", memberIds);
            doOInPost(HttpConstants.OA_ATTENDANCE_SETSIGN, json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFailure(error, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(String result);

        void onFailure(String msg, int code);
    }
}
