/*
 * Data holder for one member entry; level and isNew are ints, all other fields are Strings.
 */
package com.belvirix.zzsh.bean;

/**
 * 日历(职级)成员
 */
public class CalendarLeverBean {
    public String id;
    public String memberId;
    public String avatar;
    public String name;
    public String lastTime;
    public int level;
    public int isNew;
}
