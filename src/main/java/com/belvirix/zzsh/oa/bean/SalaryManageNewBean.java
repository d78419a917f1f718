/*
 * Holds the Gson-parsed salary management data: one assessment settings object, one base settings
 * object, approval text, a company total and a list of departments. Data nests top-down.
 * SalaryManageNewBean owns the settings and the department list, each ListBean owns its
 * MembersBean list, and each MembersBean owns a BeforeSalaryBean under the same salary key names.
 * Every value is kept as a String, including amounts, counts and flags, so callers parse numbers
 * themselves and must allow for null when a key is absent. Nested objects and lists start as empty
 * instances, so a key missing from the JSON leaves an empty object rather than null.
 */
package com.belvirix.zzsh.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SalaryManageNewBean {

    /**
     * Starts as an empty MouthSetBean, so reading mouthSet.fullMarks on a response without
     * mouth_set gives null instead of a NullPointerException on the parent.
     */
    @SerializedName("mouth_set")
    public MouthSetBean mouthSet = new MouthSetBean();  //考核数据设置
    /**
     * Same default as mouthSet; because its checkerMembers list also starts empty, the chain down
     * to that list is non-null unless the JSON itself supplies a value.
     */
    @SerializedName("set_info")
    public SetInfoBean setInfo = new SetInfoBean();   //基础数据设置
    /**
     * Has no initializer, like approveTitle, so both stay null when their keys are missing.
     */
    @SerializedName("approve_content")
    public String approveContent;
    @SerializedName("approve_title")
    public String approveTitle;
    /**
     * A single company-wide figure kept as text; it is read separately from each departmentSalary
     * and each member's totalSalary, and nothing here checks that they add up.
     */
    @SerializedName("company_total")
    public String companyTotal;
    /**
     * One entry per department row; starts as an empty ArrayList, so iterating over it is valid
     * before any data arrives.
     */
    @SerializedName("list")
    public List<ListBean> list = new ArrayList<>();

    /**
     * The full and base marks and the a_score to s_score values are all Strings, so comparing or
     * summing them needs parsing first, and Integer.parseInt on a null value throws
     * NumberFormatException.
     */
    public static class MouthSetBean {

        @SerializedName("id")
        public String id;
        @SerializedName("company_id")
        public String companyId;
        @SerializedName("full_marks")
        public String fullMarks;
        @SerializedName("base_score")
        public String baseScore;
        @SerializedName("a_score")
        public String aScore;
        @SerializedName("b_score")
        public String bScore;
        @SerializedName("c_score")
        public String cScore;
        @SerializedName("d_score")
        public String dScore;
        @SerializedName("s_score")
        public String sScore;
        @SerializedName("task_complete")
        public String taskComplete;
        /**
         * exempt_member and count_member are taken as raw strings with no structure imposed here.
         */
        @SerializedName("exempt_member")
        public String exemptMember;
        @SerializedName("count_member")
        public String countMember;
        /**
         * time and dateid are kept as received; this class converts no dates.
         */
        @SerializedName("time")
        public String time;
        @SerializedName("dateid")
        public String dateid;
    }

    /**
     * Carries attendance thresholds, city-based insurance values, the grant time, originator
     * details and checker details.
     */
    public static class SetInfoBean {
        @SerializedName("id")
        public String id;
        @SerializedName("company_id")
        public String companyId;
        /**
         * checker_ids is one string, while checkerMembers below holds parsed OAMemberListBean
         * objects; each is filled from its own key, so nothing here keeps the two in step.
         */
        @SerializedName("checker_ids")
        public String checkerIds;
        /**
         * late_status, late_num, late_minute, leave_early and absenteeism_num are strings, so any
         * comparison with attendance counts must parse them first and handle null or non-numeric
         * text.
         */
        @SerializedName("late_status")
        public String lateStatus;
        @SerializedName("late_num")
        public String lateNum;
        @SerializedName("late_minute")
        public String lateMinute;
        @SerializedName("leave_early")
        public String leaveEarly;
        @SerializedName("absenteeism_num")
        public String absenteeismNum;
        /**
         * city goes with the this_city_* and not_city_* pairs, each made up of a members string
         * and an insurance string.
         */
        @SerializedName("city")
        public String city;
        @SerializedName("not_city_members")
        public String notCityMembers;
        @SerializedName("not_city_insurance")
        public String notCityInsurance;
        @SerializedName("this_city_members")
        public String thisCityMembers;
        @SerializedName("this_city_insurance")
        public String thisCityInsurance;
        @SerializedName("grant_time")
        public String grantTime;
        @SerializedName("time")
        public String time;
        @SerializedName("dateid")
        public String dateid;
        @SerializedName("late")
        public String late;
        /**
         * The originator member, nickname, avatar and name come as four separate strings, with no
         * originator object to group them.
         */
        @SerializedName("originator_member")
        public String originatorMember;
        @SerializedName("originator_nickname")
        public String originatorNickname;
        @SerializedName("originator_avatar")
        public String originatorAvatar;
        @SerializedName("originator_name")
        public String originatorName;
        /**
         * Defaults to an empty list, so a response without checker_members still gives a list that
         * can be looped over.
         */
        @SerializedName("checker_members")
        public List<OAMemberListBean> checkerMembers = new ArrayList<>();
    }

    /**
     * One department row: its identifiers, a department salary figure and the members listed under
     * it.
     */
    public static class ListBean {

        @SerializedName("department_id")
        public String departmentId;
        /**
         * department_name and department are separate keys, and neither is derived from the other
         * here.
         */
        @SerializedName("department_name")
        public String departmentName;
        @SerializedName("department")
        public String department;
        @SerializedName("job_id")
        public String jobId;
        @SerializedName("department_salary")
        public String departmentSalary;
        @SerializedName("member_id")
        public String memberId;
        /**
         * Starts empty, so a department with no members key yields zero rows, not a null list.
         */
        @SerializedName("members")
        public List<MembersBean> members = new ArrayList<>();

        /**
         * One member's row for a given year and mouth: the salary parts, income_tax, is_sure,
         * attendance days and times, and display data such as name, nickname and avatar.
         */
        public static class MembersBean {

            @SerializedName("id")
            public String id;
            @SerializedName("company_id")
            public String companyId;
            @SerializedName("member_id")
            public String memberId;
            @SerializedName("name")
            public String name;
            @SerializedName("nickname")
            public String nickname;
            @SerializedName("department")
            public String department;
            @SerializedName("job_id")
            public String jobId;
            @SerializedName("job_salary")
            public String jobSalary;
            @SerializedName("work_day")
            public String workDay;
            @SerializedName("actual_day")
            public String actualDay;
            @SerializedName("work_time")
            public String workTime;
            @SerializedName("actual_time")
            public String actualTime;
            @SerializedName("mouth")
            public String mouth;
            @SerializedName("year")
            public String year;
            /**
             * total_salary is stored as given and never recomputed from base_salary,
             * full_work_salary, achieve_salary, withhold_salary, secrecy_salary and other_salary,
             * so editing one part leaves the total unchanged.
             */
            @SerializedName("base_salary")
            public String baseSalary;
            @SerializedName("full_work_salary")
            public String fullWorkSalary;
            @SerializedName("achieve_salary")
            public String achieveSalary;
            @SerializedName("withhold_salary")
            public String withholdSalary;
            @SerializedName("secrecy_salary")
            public String secrecySalary;
            @SerializedName("other_salary")
            public String otherSalary;
            @SerializedName("total_salary")
            public String totalSalary;
            @SerializedName("is_sure")
            public String isSure;
            @SerializedName("income_tax")
            public String incomeTax;
            @SerializedName("time")
            public String time;
            @SerializedName("dateid")
            public String dateid;
            @SerializedName("is_full_work")
            public String isFullWork;
            @SerializedName("avatar")
            public String avatar;
            /**
             * change_info and withhold_info are kept as unparsed strings; if they hold structured
             * text, the caller has to parse it separately.
             */
            @SerializedName("change_info")
            public String changeInfo;
            @SerializedName("withhold_mark")
            public String withholdMark;
            @SerializedName("day")
            public String day;
            @SerializedName("withhold_info")
            public String withholdInfo;
            /**
             * Starts as an empty BeforeSalaryBean, so reading beforeSalary.totalSalary on a member
             * without before_salary returns null rather than crashing.
             */
            @SerializedName("before_salary")
            public BeforeSalaryBean beforeSalary = new BeforeSalaryBean();

            /**
             * Uses the member's salary keys but has no name, nickname, avatar or before_salary of
             * its own, so the nesting stops after one level and the two objects can be read side
             * by side field by field.
             */
            public static class BeforeSalaryBean {

                @SerializedName("id")
                public String id;
                @SerializedName("company_id")
                public String companyId;
                @SerializedName("member_id")
                public String memberId;
                @SerializedName("department")
                public String department;
                @SerializedName("job_id")
                public String jobId;
                @SerializedName("job_salary")
                public String jobSalary;
                @SerializedName("work_day")
                public String workDay;
                @SerializedName("actual_day")
                public String actualDay;
                @SerializedName("work_time")
                public String workTime;
                @SerializedName("actual_time")
                public String actualTime;
                @SerializedName("mouth")
                public String mouth;
                @SerializedName("year")
                public String year;
                @SerializedName("base_salary")
                public String baseSalary;
                @SerializedName("full_work_salary")
                public String fullWorkSalary;
                @SerializedName("achieve_salary")
                public String achieveSalary;
                @SerializedName("withhold_salary")
                public String withholdSalary;
                @SerializedName("secrecy_salary")
                public String secrecySalary;
                @SerializedName("other_salary")
                public String otherSalary;
                @SerializedName("total_salary")
                public String totalSalary;
                @SerializedName("is_sure")
                public String isSure;
                @SerializedName("income_tax")
                public String incomeTax;
                @SerializedName("time")
                public String time;
                @SerializedName("dateid")
                public String dateid;
                @SerializedName("is_full_work")
                public String isFullWork;
                @SerializedName("change_info")
                public String changeInfo;
                @SerializedName("withhold_mark")
                public String withholdMark;
                @SerializedName("day")
                public String day;
                @SerializedName("withhold_info")
                public String withholdInfo;
            }
        }
    }
}
