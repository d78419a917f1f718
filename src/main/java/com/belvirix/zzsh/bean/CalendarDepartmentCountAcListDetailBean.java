/*
 * A member's monthly performance figures, all kept as strings. Its departMentlist holds this same
 * type, so entries can nest, and it starts as an empty list rather than null.
 */
package com.belvirix.zzsh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 月度绩效成员
 */
public class CalendarDepartmentCountAcListDetailBean {
    public String memberId;
    public String dateid;
    public String mouthAverage;
    public String avatar;
    public String name;
    public String nickname;
    public String overNum;
    public String totalScore;
    public List<CalendarDepartmentCountAcListDetailBean> departMentlist = new ArrayList<>();
}
