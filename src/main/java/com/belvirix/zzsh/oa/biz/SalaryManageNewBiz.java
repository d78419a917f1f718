/*
 * Asks the salary endpoint for day totals of a chosen year and month and delivers either one
 * SalaryManageNewBean or a member list to an OnCallbackListener. request converts its inputs, lets
 * setRequestDate and setBeforeYearMouthDay resolve the requested day and the previous month into
 * fields, and then builds the JSON body from those fields. The call order therefore matters: the
 * body is only correct after setRequestDate has run. onResponse reads the stored keyword to decide
 * which shape to parse, and onFailure forwards the message and code unchanged.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.SalaryManageNewBean;
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目名称：com.belvirix.zzsh.oa.biz
 * 类的功能描述：新的薪资管理主界面接口数据
 */

public class SalaryManageNewBiz extends HttpBiz {

    /**
     * May be null; replies then arrive but nobody is told.
     */
    private OnCallbackListener mListener;
    /**
     * These three fields hold the resolved date, not necessarily the arguments; on January 1,
     * mYear becomes the previous year.
     */
    private int mYear;
    private int mMouth;
    private int mDay;
    /**
     * Keyword of the latest request call; onResponse uses it to choose which response shape to
     * parse.
     */
    private String keyword;

    //对应的上一个月的日期
    private int beforeYear;
    private int beforeMouth;
    private int beforeDay;

    public SalaryManageNewBiz(OnCallbackListener onCallbackListener) {
        mListener = onCallbackListener;
    }

    /**
     * 请求接口
     *
     * @param year    年
     * @param mouth   月
     * @param keyword 搜索关键字
     */
    public void request(String year, String mouth, String keyword) {
        // Non-numeric year or mouth strings throw NumberFormatException here, before the try, and
        // no post is made.
        mYear = Integer.parseInt(year);
        setRequestDate(mYear, Integer.parseInt(mouth));
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences preferencesInstance = DaoSharedPreferences.getInstance();
            json.put("key", preferencesInstance.getCurrentTokenInfo());
            json.put("company_id", preferencesInstance.getCompanyId());
            json.put("year", mYear);
            // Read after setRequestDate, so the values sent are the resolved ones.
            json.put("mouth", mMouth);
            json.put("day", mDay);
            json.put("before_year", beforeYear);
            json.put("before_mouth", beforeMouth);
            json.put("before_day", beforeDay);
            // Saved even when empty, so a later plain request switches onResponse back to the bean
            // parse.
            this.keyword = keyword;
            if (!TextUtils.isEmpty(keyword)) {
                json.put("keyword", keyword);
            }
            // Same endpoint as SalaryManageBiz, which answers a keyword with a member array.
            doOInPost("Api/Salary/getSalaryDayTotal", json);
        } catch (JSONException e) {

        }
    }

    /**
     * 设置请求的日期
     *
     * @param mYear  传入的年
     * @param mMouth 传入的月
     */
    private void setRequestDate(int mYear, int mMouth) {
        // Requests for the current month never ask for today. January 1 maps to previous-year
        // 12/31 with before 11/30. The 1st of another month maps to the previous month. Any other
        // day keeps the month and takes the day from TimeUtil. Past or future months use their
        // last day.
        if (TimeUtil.getYear() == mYear && TimeUtil.getMonth() == mMouth) {//如果是本年本月
            // Must come before the plain first-day test, which subtracts one from the month and
            // would otherwise produce month 0.
            if (TimeUtil.getMonth() == 1 && TimeUtil.getDate() == 1) {//如果是本年的一月一号就请求上一年的月和日
                this.mYear = mYear - 1;
                this.mMouth = 12;
                this.mDay = 31;

                this.beforeYear = this.mYear;
                this.beforeMouth = 11;
                this.beforeDay = 30;

                LogHupa.eLogHupa("\u6700\u7ec8\u8bf7\u6c42\u7684\u65f6\u95f4\u662f\uff1a" + this.mYear + "\u5e74" + this.mMouth + "\u6708" + this.mDay + "\u65e5");
            } else if (TimeUtil.getDate() == 1) {//如果是本月第一天-----就请求本月上一个月的；不是一月一号
                // Only months 2 to 12 reach here, so for example month 5 becomes 4, with before
                // month 3.
                this.mMouth = mMouth - 1;
                this.mDay = TimeUtil.getMonthLastDay(-1);
                setBeforeYearMouthDay(this.mYear, this.mMouth);
                LogHupa.eLogHupa("\u6700\u7ec8\u8bf7\u6c42\u7684\u65f6\u95f4\u662f\uff1a" + this.mYear + "\u5e74" + this.mMouth + "\u6708" + this.mDay + "\u65e5");
            } else {
                this.mMouth = mMouth;
                this.mDay = TimeUtil.getYesterdayDate();
                setBeforeYearMouthDay(this.mYear, this.mMouth);
                LogHupa.eLogHupa("\u6700\u7ec8\u8bf7\u6c42\u7684\u65f6\u95f4\u662f\uff1a" + this.mYear + "\u5e74" + this.mMouth + "\u6708" + this.mDay + "\u65e5");
            }
        } else {
            this.mMouth = mMouth;
            // The String from TimeUtil is parsed; a non-numeric result would throw
            // NumberFormatException out of request.
            this.mDay = Integer.parseInt(TimeUtil.getLastDayOfMonth2YearMonth(mYear, mMouth));
            setBeforeYearMouthDay(this.mYear, this.mMouth);
            LogHupa.eLogHupa("\u6700\u7ec8\u8bf7\u6c42\u7684\u65f6\u95f4\u662f\uff1a" + this.mYear + "\u5e74" + this.mMouth + "\u6708" + this.mDay + "\u65e5");
        }
    }

    /**
     * @param year  请求的年份
     * @param mouth 请求的月份
     */
    private void setBeforeYearMouthDay(int year, int mouth) {
        // Month 1 wraps to month 12 of the previous year, while higher months step back by one in
        // the same year. For a value below 1, the before fields are left as they were.
        if (mouth > 1) {
            this.beforeYear = year;
            this.beforeMouth = mouth - 1;
        } else if (mouth == 1) {
            this.beforeYear = year - 1;
            this.beforeMouth = 12;
        }
        // Always the last day of the before month, looked up once both before fields are final.
        this.beforeDay = Integer.parseInt(TimeUtil.getLastDayOfMonth2YearMonth(beforeYear, beforeMouth));
        LogHupa.eLogHupa("\u6700\u7ec8\u8bf7\u6c42before\u7684\u65f6\u95f4\u662f\uff1a" + this.beforeYear + "\u5e74" + this.beforeMouth + "\u6708" + this.beforeDay + "\u65e5");
    }


    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            if (TextUtils.isEmpty(keyword)) {
                // With no keyword, the whole body maps onto SalaryManageNewBean through
                // HttpBiz.parse.
                SalaryManageNewBean bean = this.parse(response, SalaryManageNewBean.class);
                mListener.onSuccess(bean);
            } else {
                // With a keyword the whole body is a member array, reported through the list form.
                List<SalaryManageNewBean.ListBean.MembersBean> datas = this.parseList(response, new TypeToken<ArrayList<SalaryManageNewBean.ListBean.MembersBean>>() {
                }.getType());
                mListener.onSuccess(datas);
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    /**
     * 请求回调接口
     */
    public interface OnCallbackListener {
        /**
         * The bean form answers plain requests; the list form answers keyword searches.
         */
        void onSuccess(SalaryManageNewBean bean);

        /**
         * Receives the members parsed from a keyword search response.
         */
        void onSuccess(List<SalaryManageNewBean.ListBean.MembersBean> members);

        void onFail(String errorMsg, int errorCode);
    }
}
