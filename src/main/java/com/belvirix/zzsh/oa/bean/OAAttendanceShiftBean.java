/*
 * Serializable holder of seven public String fields with no methods; date, stime, etime and
 * work_days stay unparsed text.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;

/**
 * 考勤组在某一天的班次：组名、上下班时间、工作日(1 周一 … 7 周日，逗号分开)、当天是否工作日
 */
public class OAAttendanceShiftBean implements Serializable {
    public String id;
    public String name;
    public String stime;
    public String etime;
    public String work_days;
    public String is_work;
    public String date;
}
