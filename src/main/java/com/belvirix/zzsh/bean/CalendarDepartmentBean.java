/*
 * Department with an id and a title; its child list starts empty rather than null.
 */
package com.belvirix.zzsh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历部门
 */
public class CalendarDepartmentBean {
    public String id;
    public String title;
    public List<CalendarDepartmentUserBean> childDepartment = new ArrayList<>();
}
