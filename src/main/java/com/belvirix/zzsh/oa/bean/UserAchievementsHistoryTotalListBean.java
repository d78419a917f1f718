/*
 * Flat counterpart of the HistoryTotalListBean nested in UserAchievementsHistoryListBean. It has
 * no mouth_set field, and job_id, the *_count fields and job_achieve_info are typed String instead
 * of Object.
 */
package com.belvirix.zzsh.oa.bean;

public class UserAchievementsHistoryTotalListBean {

    public String id;
    public String member_id;
    public String year;
    public String mouth;
    public String company_id;
    public int s_num;
    public int a_num;
    public int b_num;
    public int c_num;
    public int d_num;
    public String job_id;
    public String over_num;
    public int task_integral;
    public String job_score;
    public String s_count;
    public String a_count;
    public String b_count;
    public String c_count;
    public String d_count;
    public String count_score;
    public String dateid;
    public String job_achieve_info;
    public String job_achieve_status;
    public String department_ranking;
    public String company_ranking;
}
