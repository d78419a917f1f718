/*
 * Plain data holder pairing an id with a title; it has no behaviour.
 */
package com.belvirix.zzsh.bean;

/**
 * 日历部门(下级)
 */
public class CalendarDepartmentUserBean {
    public String id;
    public String title;
}
