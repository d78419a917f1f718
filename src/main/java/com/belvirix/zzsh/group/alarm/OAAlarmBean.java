/*
 * One saved reminder with an HH:mm time; OABootReceiver cancels its alarm when enabled is 0.
 */
package com.belvirix.zzsh.group.alarm;

/**
 * 考勤提醒闹钟
 */
public class OAAlarmBean {
    public int id;
    public String time;
    public String title;
    public int enabled;
}
