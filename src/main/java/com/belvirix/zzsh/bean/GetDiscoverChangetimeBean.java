/*
 * Holds a status int, a current time as a long and a change time kept as a String, each with a
 * getter.
 */
package com.belvirix.zzsh.bean;

/**
 * 发现页昼夜切换时间
 */
public class GetDiscoverChangetimeBean {
    public int day_status;
    public long now;
    public String change_time;

    public int getDay_status() {
        return day_status;
    }

    public long getNow() {
        return now;
    }

    public String getChange_time() {
        return change_time;
    }
}
