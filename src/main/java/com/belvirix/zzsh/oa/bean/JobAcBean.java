/*
 * Gson model of one performance-assessment record. Salary components, marks, insurance values and
 * per-grade completion values all arrive as strings, so any arithmetic on them needs parsing
 * first. The nested mouth_set object carries the score for each grade, full marks, base score and
 * member counts.
 */
package com.belvirix.zzsh.oa.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能：绩效考核
 */
public class JobAcBean {


    /**
     * Has no SerializedName, so Gson matches it to the JSON key spelled exactly mouth_set; if that
     * key is absent, the field stays null.
     */
    public MouthSetBean mouth_set;

    @SerializedName("job_status")
    public String job_status;

    @SerializedName("job_id")
    public String job_id;
     @SerializedName("base_salary")
     public String base_salary;

    @SerializedName("job_salary")
    public String job_salary;

    @SerializedName("job_level_salary")
    public String job_level_salary;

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



    /**
     * Static nested class, so Gson can build it without an enclosing JobAcBean instance; its
     * unannotated fields map to JSON keys with the same names.
     */
    public static class MouthSetBean {
        public String id;
        public String s_score;
        public String a_score;
        public String b_score;
        public String c_score;
        public String d_score;
        public String full_marks;
        public String count_member;
        public String base_score;
        public String company_id;
        public String time;
        public String dateid;
        public String exempt_member;

    }


}
