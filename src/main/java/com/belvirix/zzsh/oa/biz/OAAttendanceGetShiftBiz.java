package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAAttendanceShiftBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the sign list for a pid from Api/Attendance/getSignList, either for the current user or
 * for another member.
 */
public class OAAttendanceGetShiftBiz extends HttpBiz {

    private Callback mCallback;
    /**
     * Holds the pid of the latest request and is passed back with onSuccess. A newer request sent
     * before the reply arrives replaces it, so the earlier reply is reported with the newer pid.
     */
    private String pidtype;

    public void getSign(String pid,String date){
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                json.put("key", spDao.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(spDao.getCompanyId())) {
                json.put("company_id", spDao.getCompanyId());
            }

            json.put("pid",pid);
            // Set before the post so that onResponse can report which pid the reply belongs to.
            pidtype = pid;
            if (!TextUtils.isEmpty(date)) {
                json.put("date",date);
            }

            doOInPost("Api/Attendance/getSignList", json);
        } catch (JSONException e) {
        }
    }

    public void getOtherMemberSign(String pid,String date,String memberId){
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                json.put("key", spDao.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(spDao.getCompanyId())) {
                json.put("company_id", spDao.getCompanyId());
            }

            // With an empty memberId, member_id is left out and the request matches getSign
            // exactly.
            if(!TextUtils.isEmpty(memberId)){
                json.put("member_id", memberId);
            }
            json.put("pid",pid);
            pidtype = pid;
            if (!TextUtils.isEmpty(date)) {
                json.put("date",date);
            }
            doOInPost("Api/Attendance/getSignList", json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if(mCallback != null){
            OAAttendanceShiftBean checkin = parse(response, OAAttendanceShiftBean.class);
            mCallback.onSuccess(checkin,pidtype);
        }
    }

    @Override
    public void onFailure(String error, int errorno, int requestCode) {
        if(mCallback != null){
            mCallback.onFailure(error, errorno);
        }
    }

    public interface Callback{
        void onSuccess(OAAttendanceShiftBean checkin,String pidtype);
        void onFailure(String checkin,int strErrorcode);
    }

    public OAAttendanceGetShiftBiz(Callback callback) {
        mCallback = callback;
    }
}
