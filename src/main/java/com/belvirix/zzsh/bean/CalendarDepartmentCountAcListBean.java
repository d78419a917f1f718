/*
 * One member's monthly performance, with member id, names and monthly average, plus a
 * departMentlist that starts as an empty list rather than null.
 */
package com.belvirix.zzsh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 月度绩效
 */
public class CalendarDepartmentCountAcListBean {
    public String dateid;
    public String mouthAverage;
    public String memberId;
    public String name;
    public String nickname;
    public List<CalendarDepartmentCountAcListDetailBean> departMentlist = new ArrayList<>();
}
