/*
 * Fetches attendance sign lists for a pid and date, either for the current user or for another
 * member, and reports each reply together with the pid it was requested for. Each request
 * registers its request code as the current size of pidtypes and then appends its pid, so
 * onResponse maps the code back with pidtypes.get. Both request methods post to the same endpoint
 * and share this list, so their codes form one sequence.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAAttendanceShiftBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetShiftBiz extends HttpBiz {

    private Callback mCallback;
    /**
     * The pid of each request, at the index sent as its request code, so onSuccess reports the pid
     * that the reply belongs to even when a newer request was sent before it arrived.
     */
    private final List<String> pidtypes = new ArrayList<>();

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
            // The code must be registered before the pid is added, because the size read here is
            // the index the pid will take. The first call uses code 0 and stores its pid at 0, and
            // the next uses 1.
            addRequestCode(pidtypes.size());
            pidtypes.add(pid);
            // The date is optional, and an empty one leaves the key out.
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

            // member_id is added only when it is non-empty. Otherwise the body matches getSign's.
            if(!TextUtils.isEmpty(memberId)){
                json.put("member_id", memberId);
            }
            json.put("pid",pid);
            addRequestCode(pidtypes.size());
            pidtypes.add(pid);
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
            // parse is not wrapped in a try here, so anything it throws leaves this method instead
            // of reaching onFailure.
            mCallback.onSuccess(checkin,pidtypes.get(requestCode));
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
