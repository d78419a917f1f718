/*
 * Groups one member with that member's list of typed readings; the list starts empty and member
 * stays null until assigned.
 */
package com.belvirix.zzsh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 当日体温申报(成员)
 */
public class GetHealthTodayTotalBean {
    public MemberBean member;
    public int Tag;
    public List<HealthyRecordBean> healthyRecordList = new ArrayList<>();

    public static class MemberBean {
        public String member_id;
        public String name;
        public String nickname;
    }

    public static class HealthyRecordBean {
        public int type;
        public String addTime;
        public double healthRecord;
    }
}
