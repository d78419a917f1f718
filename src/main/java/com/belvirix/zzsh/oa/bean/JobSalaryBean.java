/*
 * Gson model of an actual-salary record. It carries the same salary, mark, insurance and
 * complete_s to complete_d keys as JobAcBean, but it has neither the job_level_salary field nor
 * the nested mouth_set object. All values stay strings as received, so callers must parse any
 * amount before doing arithmetic and must handle null for any key the response omits.
 */
package com.belvirix.zzsh.oa.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能：实际工资
 */
public class JobSalaryBean {



    @SerializedName("job_status")
    public String job_status;

    @SerializedName("job_id")
    public String job_id;
    @SerializedName("base_salary")
    public String base_salary;

    @SerializedName("job_salary")
    public String job_salary;

    @SerializedName("full_work_salary")
    public String full_work_salary;

    @SerializedName("achieve_salary")
    public String  achieve_salary;

    @SerializedName("ohter_mark")
    public String ohter_mark;

    @SerializedName("other_salary")
    public String other_salary;


    @SerializedName("secrecy_salary")
    public String  secrecy_salary;

    @SerializedName("withhold_mark")
    public String withhold_mark;


    @SerializedName("this_city_insurance")
    public String  this_city_insurance;

    @SerializedName("not_city_insurance")
    public String not_city_insurance;
    @SerializedName("id")
    public String id;
    @SerializedName("company_id")
    public String  company_id;
    @SerializedName("time")
    public String time;
    @SerializedName("complete_s")
    public String complete_s;
    @SerializedName("complete_a")
    public String  complete_a;
    @SerializedName("complete_b")
    public String complete_b;
    @SerializedName("complete_c")
    public String complete_c;

    @SerializedName("complete_d")
    public String complete_d;

}
