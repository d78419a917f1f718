/*
 * Requests sign records from a regular or a rest endpoint, for today or a chosen date, and
 * optionally for one member. Each reply is passed to the callback parsed as
 * OAAttendanceRecordBean. Every request sends set_type and is_today with the stored token and
 * company id, and adds year, mouth and day only when is_today is "2". Replies from all four
 * request methods arrive through one onResponse with no tag, so a caller that mixes them cannot
 * tell which one answered. gropBean and shiftItemBean are plain holders that callers set and read.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAAttendanceRecordBean;
import com.belvirix.zzsh.oa.bean.OAAttendanceShiftItemBean;
import com.belvirix.zzsh.oa.bean.OAAttendenceGropBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetSignRecordBiz extends HttpBiz {

    private Callback mCallback;
    private OAAttendenceGropBean gropBean;
    private OAAttendanceShiftItemBean shiftItemBean;


    public OAAttendanceShiftItemBean getShiftItemBean() {
        return shiftItemBean;
    }

    public void setShiftItemBean(OAAttendanceShiftItemBean shiftItemBean) {
        this.shiftItemBean = shiftItemBean;
    }

    public OAAttendenceGropBean getGropBean() {
        return gropBean;
    }

    public void setGropBean(OAAttendenceGropBean gropBean) {
        this.gropBean = gropBean;
    }

    /**
     * Page is compared with equals, so it must not be null. With "2", the ints go in as year,
     * mouth and day, e.g. date2 5 and date3 14 send mouth 5 and day 14. Any other Page sends no
     * date keys.
     */
    public void getSignRecord(String id,String Page,int date,int date2,int date3){
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                json.put("key", spDao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(spDao.getCompanyId())) {
                json.put("company_id", spDao.getCompanyId());
            }
            json.put("set_type", id);
            json.put("is_today", Page);
            if(Page.equals("2")){
                json.put("year", date);
                json.put("mouth", date2);
                json.put("day", date3);
            }

            doOInPost("Api/Attendance/getSignRecord", json);
        } catch (JSONException e) {

        }
    }

    /**
     * Same body as getSignRecord, but the date parts are strings and the request goes to the
     * rest-record endpoint.
     */
    public void getManeuverSignRecord(String id,String Page,String date,String date2,String date3){
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                json.put("key", spDao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(spDao.getCompanyId())) {
                json.put("company_id", spDao.getCompanyId());
            }
            json.put("set_type", id);
            json.put("is_today", Page);
            if(Page.equals("2")){
                json.put("year", date);
                json.put("mouth", date2);
                json.put("day", date3);
            }

            doOInPost("Api/Attendance/getRestSignRecord", json);
        } catch (JSONException e) {

        }
    }

    /**
     * Posts to the rest-record endpoint and always sends member_id, even when it is 0.
     */
    public void getManeuverSignRecord(String id,String Page,int date,int date2,int date3, int memberId){
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                json.put("key", spDao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(spDao.getCompanyId())) {
                json.put("company_id", spDao.getCompanyId());
            }
            json.put("set_type", id);
            json.put("is_today", Page);
            if(Page.equals("2")){
                json.put("year", date);
                json.put("mouth", date2);
                json.put("day", date3);
            }
            json.put("member_id", memberId);

            doOInPost("Api/Attendance/getRestSignRecord", json);
        } catch (JSONException e) {

        }
    }

    /**
     * member_id is always sent, including 0 or negative values, unlike the late-list overload that
     * skips ids that are not positive.
     */
    public void getSignRecord(String id,String Page,int date,int date2,int date3,int member_id){
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                json.put("key", spDao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(spDao.getCompanyId())) {
                json.put("company_id", spDao.getCompanyId());
            }
            json.put("set_type", id);
            json.put("is_today", Page);
            if(Page.equals("2")){
                json.put("year", date);
                json.put("mouth", date2);
                json.put("day", date3);
            }
            json.put("member_id", member_id);

            doOInPost("Api/Attendance/getSignRecord", json);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if(mCallback != null){
            // parse has no try around it, so anything it throws propagates instead of reaching
            // onFailure.
            OAAttendanceRecordBean checkin = parse(response, OAAttendanceRecordBean.class);
            mCallback.onSuccess(checkin);
        }
    }

    @Override
    public void onFailure(String error, int errorno, int requestCode) {
        if(mCallback != null){
            mCallback.onFailure(error, errorno);
        }
    }

    /**
     * onFailure gets the server error text and errorno, and the request code goes no further.
     */
    public interface Callback{
        void onSuccess(OAAttendanceRecordBean checkin);
        void onFailure(String checkin,int strErrorcode);
    }

    public OAAttendanceGetSignRecordBiz(Callback callback) {
        mCallback = callback;
    }
}
