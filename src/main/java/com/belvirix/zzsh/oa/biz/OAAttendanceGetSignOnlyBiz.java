/*
 * Posts to the same sign-time endpoint as OAAttendanceGetSignBiz but parses the reply as
 * OAAttendanceSettingOnlyBean. One overload sends only the auth flag with the stored token and
 * company id, and the other also sends set_id. Failures forward the error text and errorno.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAAttendanceSettingOnlyBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetSignOnlyBiz extends HttpBiz {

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
     * s_guid is put in as set_id with no emptiness check, so an empty id is sent as it is.
     */
    public void getSign(int isTemp, String s_guid){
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
            json.put("set_id", s_guid);

            doOInPost("Api/Attendance/getSignTime", json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if(mCallback != null){
            OAAttendanceSettingOnlyBean checkin = parse(response, OAAttendanceSettingOnlyBean.class);
            // parse is not guarded here, so anything it throws leaves this method rather than
            // turning into onFailure.
            mCallback.onSuccess(checkin);
        }
    }

    @Override
    public void onFailure(String error, int errorno, int requestCode) {
        if(mCallback != null){
            mCallback.onFailure(error, errorno);
        }
    }

    public interface Callback{
        void onSuccess(OAAttendanceSettingOnlyBean checkin);
        void onFailure(String checkin,int strErrorcode);
    }

    public OAAttendanceGetSignOnlyBiz(Callback callback) {
        mCallback = callback;
    }
}
