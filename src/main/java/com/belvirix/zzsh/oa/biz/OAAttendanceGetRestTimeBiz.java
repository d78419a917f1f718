/*
 * Sends two attendance requests tied to a set id. getRestTime fetches rest-time data for a date,
 * and setMouthTime posts a month value. Both add the stored token and company id when present.
 * Replies to either call go through the same onResponse and are parsed as RestInfoBean, so the
 * callback gets no sign of which call answered.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.RestInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetRestTimeBiz extends HttpBiz {

    private Callback mCallback;

    /**
     * year, mouth and day are each optional: an empty or null string leaves that key out, so
     * passing only a month sends only the month. set_id is always sent.
     */
    public void getRestTime(String receId,String year,String mouth,String day){
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                json.put("key", spDao.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(spDao.getCompanyId())) {
                json.put("company_id", spDao.getCompanyId());
            }
            json.put("set_id", receId);
            if (!TextUtils.isEmpty(year)) {
                json.put("year", year);
            }

            if (!TextUtils.isEmpty(mouth)) {
                json.put("mouth", mouth);
            }

            if (!TextUtils.isEmpty(day)) {
                json.put("day", day);
            }
            doOInPost("Api/Attendance/getRestTime", json);
        } catch (JSONException e) {
        }
    }

    /**
     * Unlike getRestTime, this drops set_id when receid is empty, but always puts mouth.
     */
    public void setMouthTime(String receid,String mouth){
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                json.put("key", spDao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(spDao.getCompanyId())) {
                json.put("company_id", spDao.getCompanyId());
            }
            if(!TextUtils.isEmpty(receid)){
                json.put("set_id",receid);
            }
            json.put("mouth", mouth);
            doOInPost("Api/Attendance/setMouthTime", json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if(mCallback != null){
            try {
                // A parse failure is printed and reported to the callback as a failure.
                RestInfoBean bean = parse(response, RestInfoBean.class);
                mCallback.onSuccess(bean);
            } catch (Exception e) {
               e.printStackTrace();
               mCallback.onFailure(response, requestCode);
            }
        }
    }

    @Override
    public void onFailure(String error, int status, int requestCode) {
        if(mCallback != null){
            // status is forwarded, requestCode is not.
            mCallback.onFailure(error,status);
        }
    }

    public OAAttendanceGetRestTimeBiz(Callback callback) {
        mCallback = callback;
    }

    /**
     * onFailure gets either the server error with its status, or the raw response with the request
     * code after a parse failure.
     */
    public interface Callback{
        void onSuccess(RestInfoBean restInfoBean);
        void onFailure(String errorMsg ,int status);
    }
}
