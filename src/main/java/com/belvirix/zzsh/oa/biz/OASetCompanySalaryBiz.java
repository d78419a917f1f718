/*
 * Sets or reads company pay parameters by posting to Api/Salary/setCompanySalary with doOInPost.
 * The long request overload uses type to pick which section of fields to send. The two shorter
 * overloads fill the unused arguments with empty strings or null and delegate to it. getData posts
 * get_info 1 with a city. Every response body, from writes and reads alike, goes unparsed to the
 * listener's onSuccess.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.Salary;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置公司薪酬参数
 */
public class OASetCompanySalaryBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OASetCompanySalaryBiz(OnCallbackListener listener) {
        this.listener = listener;

    }

    /**
     * Passes null for both lists, so it must not be used with type 2, whose branch calls
     * leaveEarly.size().
     */
    public void request(int type, String originatorMember, String checkerIds) {
        request(type, "", "", "", null, null, "", "", "", "", "", "", "", originatorMember, checkerIds);
    }


    public void request(int type, String lateStatus, String lateMinute, String lateNum, List<Salary> late, List<Salary> leaveEarly, String absenteeismNum, String city, String thisCityMembers, String notCityMembers, String thisCityInsurance, String notCityInsurance, String grantTime) {
        request(type, lateStatus, lateMinute, lateNum, late, leaveEarly, absenteeismNum, city, thisCityMembers, notCityMembers, thisCityInsurance, notCityInsurance, grantTime, "", "");

    }

    /**
     * @param type
     * @param lateStatus        是否扣除迟到费用 0:否 1:是
     * @param lateMinute        迟到时长
     * @param lateNum           迟到次数
     * @param late              迟到扣除费用
     * @param leaveEarly        早退扣除费用
     * @param absenteeismNum    旷工费用
     * @param city              公司所在地
     * @param thisCityMembers   本地人数
     * @param notCityMembers    外地人数据
     * @param thisCityInsurance 本地扣除保险
     * @param notCityInsurance  外地扣除保险
     * @param grantTime         发放时间
     * @param originatorMember
     * @param checkerIds
     */
    public void request(int type, String lateStatus, String lateMinute, String lateNum, List<Salary> late, List<Salary> leaveEarly, String absenteeismNum, String city, String thisCityMembers, String notCityMembers, String thisCityInsurance, String notCityInsurance, String grantTime, String originatorMember, String checkerIds) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {
                params.put("key", sp.getCurrentTokenInfo());
            }
            //company_id   num 企业用户ID
            if (!TextUtils.isEmpty(sp.getCompanyId())) {
                params.put("company_id", sp.getCompanyId());
            }

            // type is always sent and only the matching case adds its fields, so an unlisted type
            // posts just key, company_id and type.
            params.put("type", type);
            switch (type) {
                case 1:
                    //是否扣除迟到费用 0:否 1:是
                    params.put("late_status", lateStatus);
                    // lateStatus must not be null for type 1. With "0" only late_status is sent,
                    // and with "1" the minute, count and late entries follow.
                    if (lateStatus.equals("1")) {
                        params.put("late_minute", lateMinute);
                        params.put("late_num", lateNum);
                        if (late.size() > 0) {
                            // Gson serializes the Salary list into a JSON string, so late is sent
                            // as a string value, not as a nested array.
                            params.put("late", new Gson().toJson(late));
                        }
                    }
                    break;
                case 2:
                    if (leaveEarly.size() > 0) {
                        // leaveEarly must be non-null for type 2, and an empty list sends no
                        // leave_early key.
                        params.put("leave_early", new Gson().toJson(leaveEarly));
                    }
                    break;
                case 3:
                    params.put("absenteeism_num", absenteeismNum);
                    break;
                case 4:
                    params.put("city", city);

                    // The member counts are optional, but the two insurance values are put
                    // unconditionally, and Android's JSONObject.put removes a key whose value is
                    // null.
                    if (!TextUtils.isEmpty(thisCityMembers)) {
                        params.put("this_city_members", thisCityMembers);
                    }
                    if (!TextUtils.isEmpty(notCityMembers)) {
                        params.put("not_city_members", notCityMembers);
                    }
                    params.put("this_city_insurance", thisCityInsurance);
                    params.put("not_city_insurance", notCityInsurance);
                    break;
                case 5:
                    params.put("grant_time", grantTime);
                case 6:
                    params.put("originator_member", originatorMember);
                    params.put("checker_ids", checkerIds);
                    break;

            }
            doOInPost("Api/Salary/setCompanySalary", params);
        } catch (JSONException e) {
        }
    }

    /**
     * Posts to the same endpoint as request, but with get_info set to 1 and a city instead of a
     * type, and the listener gets the body as a string.
     */
    public void getData(String city) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {
                params.put("key", sp.getCurrentTokenInfo());
            }
            //company_id   num 企业用户ID
            if (!TextUtils.isEmpty(sp.getCompanyId())) {
                params.put("company_id", sp.getCompanyId());
            }

            params.put("get_info", 1);
            params.put("city", city);
            doOInPost("Api/Salary/setCompanySalary", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String body, int requestCode) {
        if (listener != null) {
            // Writes and getData both end up here with no requestCode check, so the listener has
            // to tell their bodies apart itself.
            listener.onSuccess(body);
        }
    }

    @Override
    public void onFailure(String err, int errorNo, int requestCode) {
        if (listener != null) {
            listener.onFailure(err, errorNo);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(String mesg);

        void onFailure(String mesg, int code);

    }

}
