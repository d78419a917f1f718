/*
 * Holds a member's time windows, completion flag, member info and readings; the list starts empty
 * while memberInfo stays null until assigned.
 */
package com.belvirix.zzsh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的体温申报
 */
public class HealthRecordBean {
    /**
     * The time fields are longs; nothing here fixes their unit or epoch.
     */
    public long firstTime;
    public long firstEndTime;
    public long secondTime;
    public long secondEndTime;
    public long now;
    public int isComplete;
    public MemberInfoBean memberInfo;
    public List<RecordInfoBean> recordInfos = new ArrayList<>();

    public static class MemberInfoBean {
        public String name;
        public String memberName;
    }

    public static class RecordInfoBean {
        public int type;
        public String recordTime;
        public double healthRecord;
    }
}
