/*
 * Holds a department summary in three parts: task figures, attendance figures and a member list.
 * Every count, average and score is kept as a String, so callers parse it before doing arithmetic.
 * The nested types only carry data and compute nothing.
 */
package com.belvirix.zzsh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门月度统计
 */
public class CalendarDepartmentDetailTotalBean {
    public TaskDataBean taskData;
    public KqDataBean kqData;
    /**
     * Starts as an empty list, so a loop over it needs no null check; taskData and kqData have no
     * default and stay null until assigned.
     */
    public List<DepartmentMembersBean> departmentMembers = new ArrayList<>();

    public static class TaskDataBean {
        public List<TaskTotalBean> taskTotal = new ArrayList<>();
        public String average;
        public AcBean firstAc;
        public AcBean lastAc;
        /**
         * acList likewise starts empty, while firstAc and lastAc are single entries that stay null
         * until assigned.
         */
        public List<CalendarDepartmentCountAcListBean> acList = new ArrayList<>();
    }

    public static class TaskTotalBean {
        public String completeNum;
        public String goNum;
        public String failNum;
        public String examineNum;
    }

    public static class AcBean {
        public String memberId;
        public String name;
        public String nickname;
        public String totalScore;
    }

    public static class KqDataBean {
        public String totalNormalNum;
        public String totalLateNum;
        public String totalAdvanceNum;
        public String totalLostNum;
        public String totalLeaveNum;
        public String totalAbsenteeismNum;
        public String totalExplainNum;
        public String totalPatchNum;
        public String totalOutNum;
        /**
         * Each first* field holds one whole KqMemberBean record rather than a number, unlike the
         * total* String counts above.
         */
        public KqMemberBean firstLateNum;
        public KqMemberBean firstLostNum;
        public KqMemberBean firstExplainNum;
        public KqMemberBean firstAdvanceNum;
        public KqMemberBean firstAbsenteeismNum;
        public KqMemberBean firstLeaveNum;
    }

    public static class KqMemberBean {
        public String memberId;
        public String name;
        public String lateNum;
        public String lateTime;
        public String lostNum;
        public String explainNum;
    }

    public static class DepartmentMembersBean {
        public String memberId;
        public String name;
    }
}
