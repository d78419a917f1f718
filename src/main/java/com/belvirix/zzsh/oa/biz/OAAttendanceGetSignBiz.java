/*
 * Requests the sign-time settings for the current user and passes the reply to the callback parsed
 * as OAAttendanceSettingBean. Both getSign overloads send the auth flag, plus the token and
 * company id when they are stored. The second overload also adds a latitude and longitude.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAAttendanceSettingBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetSignBiz extends HttpBiz {

    private Callback mCallback;

    public void getSign(int isTemp){
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                json.put("key", spDao.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(spDao.getCompanyId())) {
                json.put("company_id", spDao.getCompanyId());
            }
            json.put("auth", isTemp);
            doOInPost("Api/Attendance/getSignTime", json);
        } catch (JSONException e) {

        }
    }

    /**
     * org.json rejects NaN or infinite doubles with a JSONException, which is caught below. With
     * such coordinates nothing is posted and neither callback method runs.
     */
    public void getSign(int isTemp,double Lat,double Lng){
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                json.put("key", spDao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(spDao.getCompanyId())) {
                json.put("company_id", spDao.getCompanyId());
            }
            json.put("auth", isTemp);
            json.put("lat",Lat);
            json.put("lng",Lng);
            doOInPost("Api/Attendance/getSignTime", json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if(mCallback != null){
            // There is no try around parse, so anything it throws propagates out of this method.
            OAAttendanceSettingBean checkin = parse(response, OAAttendanceSettingBean.class);
            mCallback.onSuccess(checkin);
        }
    }

    @Override
    public void onFailure(String error, int errorno, int requestCode) {
        if(mCallback != null){
            // Only the error text and errorno reach the callback, and the request code goes no
            // further.
            mCallback.onFailure(error, errorno);
        }
    }

    public interface Callback{
        void onSuccess(OAAttendanceSettingBean checkin);
        void onFailure(String checkin,int strErrorcode);
    }

    public OAAttendanceGetSignBiz(Callback callback) {
        mCallback = callback;
    }
}
