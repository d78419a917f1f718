/*
 * Gson model of one member's salary record for a dated period. It covers worked days and times,
 * each salary component, tax, withholding and confirmation status. It implements Serializable, so
 * it can travel as a whole inside an Intent or Bundle. Every field is a String, so amounts and
 * flags such as is_full_work or is_sure must be parsed or compared as text.
 */
package com.belvirix.zzsh.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 功能：工资
 */
public class MembersSonBean implements Serializable {


    @SerializedName("id")
    public String id;
    @SerializedName("job_id")
    public String jobId;
    @SerializedName("member_id")
    public String memberId;
    @SerializedName("company_id")
    public String companyId;
    /**
     * dateid is kept alongside the separate year, mouth and day strings; the class does not derive
     * any one of them from the others.
     */
    @SerializedName("dateid")
    public String dateid;
    @SerializedName("year")
    public String year;
    @SerializedName("mouth")
    public String mouth;
    @SerializedName("day")
    public String day;
    @SerializedName("time")
    public String time;
    @SerializedName("department")
    public String department;
    @SerializedName("actual_day")
    public String actualDay;
    @SerializedName("actual_time")
    public String actualTime;
    @SerializedName("total_salary")
    public String totalSalary;
    @SerializedName("base_salary")
    public String baseSalary;
    @SerializedName("job_salary")
    public String jobSalary;
    @SerializedName("full_work_salary")
    public String fullWorkSalary;
    @SerializedName("achieve_salary")
    public String achieveSalary;
    @SerializedName("income_tax")
    public String incomeTax;
    @SerializedName("other_salary")
    public String otherSalary;
    @SerializedName("secrecy_salary")
    public String secrecySalary;
    @SerializedName("withhold_mark")
    public String withholdMark;
    @SerializedName("withhold_salary")
    public String withholdSalary;
    @SerializedName("is_full_work")
    public String isFullWork;
    @SerializedName("change_info")
    public String changeInfo;
    @SerializedName("withhold_info")
    public String withholdInfo;
    @SerializedName("work_day")
    public String workDay;
    @SerializedName("work_time")
    public String workTime;
    @SerializedName("is_sure")
    public String isSure;

}
