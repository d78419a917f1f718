/*
 * One date as three Strings, plus an int flag and a remark.
 */
package com.belvirix.zzsh.bean;

/**
 * 月度体温统计(每日)
 */
public class HealthMouthHistoryTotalBean {
    public String year;
    public String mouth;
    public String day;
    public int isNormal;
    public String remark;
}
