/*
 * Posts a set id to the receiving-member attendance endpoint, along with the stored token and
 * company id. The reply string goes to the callback unparsed. On failure the callback gets the
 * error text and errorno, and the request code goes no further.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetReceMemberBiz extends HttpBiz {

    private Callback mCallback;

    /**
     * key and company_id are left out when the stored values are empty, but set_id is always sent.
     */
    public void getReceMember(String id){
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                json.put("key", spDao.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(spDao.getCompanyId())) {
                json.put("company_id", spDao.getCompanyId());
            }

            json.put("set_id", id);
            doOInPost("Api/Attendance/getReceMember", json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if(mCallback != null){
                // Nothing is parsed here, so the callback has to decode the string itself.
                mCallback.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String error, int errorno, int requestCode) {
        if(mCallback != null){
            mCallback.onFailure(error, errorno);
        }
    }

    public interface Callback{
        void onSuccess(String checkin);
        void onFailure(String checkin,int strErrorcode);
    }

    public OAAttendanceGetReceMemberBiz(Callback callback) {
        mCallback = callback;
    }
}
