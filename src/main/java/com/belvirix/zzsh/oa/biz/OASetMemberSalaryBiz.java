/*
 * Fetches, recalculates and confirms one employee's salary for a single day through the same
 * MemberDaySalary endpoint, with a flag in each body telling the three requests apart. Every
 * request adds the stored token and company id when they are non-empty. getData works out the
 * requested day with setRequestDate and keeps it in mYear, mMouth and mDay, which callers can read
 * and send back through the other two methods. Each call sets the type field, and onResponse reads
 * it to choose between returning the raw string and parsing beans. A response is therefore read by
 * the type of the most recent call, not by the request it answers.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.SalaryMemberBean;
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.utils.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人员配置 - 工资设置 - 设置
 */
public class OASetMemberSalaryBiz extends HttpBiz {
    /**
     * May be null; every callback is then skipped and the response is dropped.
     */
    private OnCallbackListener listener;
    /**
     * The date the detail was last requested for (setRequestDate), which the shown salary is
     * for; the confirmation sends it back.
     */
    public String mYear;
    /**
     * Month and day chosen by setRequestDate; the month may differ from the one passed to getData
     * when the request falls on the first of a month.
     */
    public String mMouth;
    public String mDay;
    /**
     * Public and set by each call: 0 for the detail fetch, 1 for recalculation, 2 for
     * confirmation; onResponse branches on it.
     */
    public int type;

    public OASetMemberSalaryBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 获取详情信息
     *
     * @param memberId 员工id
     */
    public void getData(String memberId, String year, String month) {
        // Set before setRequestDate because only its first-of-January branch replaces the year;
        // every other branch keeps this value.
        mYear = year;
        type = 0;
        // year and month go through Integer.parseInt there, so a non-numeric value throws
        // NumberFormatException, which the JSONException catch below does not stop.
        setRequestDate(year, month);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                jsonObject.put("company_id", daoSharedPreferences.getCompanyId());
            }
            jsonObject.put("member_id", memberId);
            jsonObject.put("year", mYear);
            jsonObject.put("mouth", mMouth);
            if (!TextUtils.isEmpty(mDay)) jsonObject.put("day", mDay);
            // get_info marks this as a read, as is_change and is_sure mark the two other requests.
            jsonObject.put("get_info", 1);
            doOInPost("Api/Salary/MemberDaySalary", jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * 计算请求的日期：当月取昨天，每月1号取上月最后一天，其他月份取该月最后一天
     */
    private void setRequestDate(String year, String month) {
        // Only the current year and month get the yesterday rule; for example, on day 15 of the
        // current month the day sent is TimeUtil.getYesterdayDate(), and any other month falls to
        // the last-day branch.
        if (TimeUtil.getYear() == Integer.parseInt(year) && TimeUtil.getMonth() == Integer.parseInt(month)) {
            // On the first day of month 1 there is no yesterday in this month, so the request
            // moves to month 12, day 31 of the previous year.
            if (TimeUtil.getMonth() == 1 && TimeUtil.getDate() == 1) {
                mYear = (Integer.parseInt(year)-1)+"";
                mMouth = "12";
                mDay = "31";
                LogHupa.eLogHupa("最终请求的时间是：" + mYear + "年" + mMouth + "月" + mDay + "日");
            } else if (TimeUtil.getDate() == 1) {
                // On the first of any later month the month goes back by one, built from an int
                // with no leading zero (current month 5 gives "4"), and the day comes from
                // TimeUtil.getMonthLastDay(-1).
                mMouth = Integer.parseInt(month) - 1 + "";
                mDay = TimeUtil.getMonthLastDay(-1) + "";
                LogHupa.eLogHupa("最终请求的时间是：" + mYear + "年" + mMouth + "月" + mDay + "日");
            } else {
                // Here the month string is passed through unchanged, so its format is whatever the
                // caller supplied.
                mMouth = month;
                mDay = TimeUtil.getYesterdayDate() + "";
                LogHupa.eLogHupa("最终请求的时间是：" + mYear + "年" + mMouth + "月" + mDay + "日");
            }
        } else {
            mMouth = month;
            // A past or future month is requested for its last day, as computed by TimeUtil from
            // the parsed year and month.
            mDay = TimeUtil.getLastDayOfMonth2YearMonth(Integer.parseInt(year), Integer.parseInt(month)) + "";
            LogHupa.eLogHupa("最终请求的时间是：" + mYear + "年" + mMouth + "月" + mDay + "日");
        }
    }

    /**
     * 重新计算数据
     */
    public void request(String memberId, String year, String month, String day, String withholdSalary,
                        String changeInfo, int ratio, int changeType) {
        // Type 1 makes onResponse hand back the raw response string.
        type = 1;
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                jsonObject.put("company_id", daoSharedPreferences.getCompanyId());
            }
            jsonObject.put("member_id", memberId);
            jsonObject.put("year", year);
            jsonObject.put("mouth", month);
            jsonObject.put("day", day);

            // is_change marks a recalculation; the withholding amount, change details, ratio and
            // change type ride along with it.
            jsonObject.put("is_change", 1);
            jsonObject.put("withhold_salary", withholdSalary);
            jsonObject.put("change_info", changeInfo);
            jsonObject.put("ratio", ratio);
            jsonObject.put("change_type", changeType);

            doOInPost("Api/Salary/MemberDaySalary", jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * 确定修改数据
     */
    public void request(String memberId, String year, String month, String day) {
        // Type 2 also makes onResponse return the raw string.
        type = 2;
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                jsonObject.put("company_id", daoSharedPreferences.getCompanyId());
            }
            jsonObject.put("member_id", memberId);
            jsonObject.put("year", year);
            jsonObject.put("mouth", month);
            jsonObject.put("day", day);

            // is_sure with value 2 marks this body as the confirmation of the day's data.
            jsonObject.put("is_sure", 2);

            doOInPost("Api/Salary/MemberDaySalary", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        if (listener != null) {
            // Only type 0 responses are parsed; both write requests return the string untouched.
            if (type == 1 || type == 2) {
                listener.onSuccess(data);
            } else {
                SalaryMemberBean salaryMemberBean = parse(data, SalaryMemberBean.class);
                SalaryMemberBean.ChangeInfo changeInfo = null;
                // change_info comes back as a string inside the bean and is parsed a second time;
                // if the bean or that field is null, info reaches the listener as null.
                if (salaryMemberBean != null && salaryMemberBean.change_info != null) {
                    changeInfo = parse(salaryMemberBean.change_info, SalaryMemberBean.ChangeInfo.class);
                }
                listener.onSuccess(salaryMemberBean, changeInfo);
            }
        }
    }

    @Override
    public void onFailure(String error, int http_code, int requestCode) {
        // requestCode is dropped, and type keeps the value from the last call.
        if (listener != null) listener.onFailure(error, http_code);
    }

    public interface OnCallbackListener {
        void onSuccess(SalaryMemberBean bean, SalaryMemberBean.ChangeInfo info);

        void onSuccess(String data);

        void onFailure(String data, int http_code);
    }
}
