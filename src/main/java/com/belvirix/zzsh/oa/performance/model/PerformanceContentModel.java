/*
 * Holds a performance summary that Gson decodes from JSON, with each JSON key mapped onto a public
 * field through @SerializedName. The top level carries a company-wide average and count, plus
 * three lists: one entry per department, and two lists of member records under the keys last_three
 * and top_three. Each department entry nests one MouthSetBean object and its own list of
 * MembersBean. The classes have no logic, so callers read the fields directly after parsing. A key
 * missing from the JSON leaves an object field null and a primitive field at zero.
 */
package com.belvirix.zzsh.oa.performance.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PerformanceContentModel {

    /**
     * Because this is a primitive double, a missing or null company_average stays 0.0 and cannot
     * be told apart from a real zero.
     */
    @SerializedName("company_average")
    public double companyAverage;
    /**
     * Stays 0 when the key is missing. Gson's int reader also accepts a quoted number such as "5",
     * but it throws on a fraction such as 5.5.
     */
    @SerializedName("company_over_num")
    public int companyOverNum;
    @SerializedName("departmentlist")
    public List<DepartmentlistBean> departmentlist;
    @SerializedName("last_three")
    public List<LastThreeBean> lastThree;
    @SerializedName("top_three")
    public List<TopThreeBean> topThree;

    /**
     * One department entry: counts and totals arrive as Strings and need parsing before any
     * arithmetic, while average is a double that defaults to 0.0.
     */
    public static class DepartmentlistBean {

        @SerializedName("department_id")
        public String departmentId;
        @SerializedName("department_name")
        public String departmentName;
        @SerializedName("department")
        public String department;
        @SerializedName("member_num")
        public String memberNum;
        @SerializedName("total_score")
        public String totalScore;
        @SerializedName("average")
        public double average;
        /**
         * A single nested object rather than a list, so the JSON under mouth_set must be an object
         * or null, or the whole model fails to parse.
         */
        @SerializedName("mouth_set")
        public MouthSetBean mouthSet;
        @SerializedName("members")
        public List<MembersBean> members;

        public static class MouthSetBean {

            @SerializedName("id")
            public String id;
            @SerializedName("dateid")
            public String dateid;
            @SerializedName("company_id")
            public String companyId;
            @SerializedName("s_score")
            public String sScore;
            @SerializedName("a_score")
            public String aScore;
            @SerializedName("b_score")
            public String bScore;
            @SerializedName("c_score")
            public String cScore;
            @SerializedName("d_score")
            public String dScore;
            @SerializedName("base_score")
            public String baseScore;
            @SerializedName("full_marks")
            public String fullMarks;
            @SerializedName("task_complete")
            public String taskComplete;
            @SerializedName("notice_switch")
            public String noticeSwitch;
            @SerializedName("count_member")
            public String countMember;
            @SerializedName("exempt_member")
            public String exemptMember;
            @SerializedName("time")
            public String time;
        }

        /**
         * Here total_score is an int, while the department-level total_score is a String, so a
         * quoted whole number still parses but a decimal value makes parsing throw.
         */
        public static class MembersBean {

            @SerializedName("member_id")
            public String memberId;
            @SerializedName("name")
            public String name;
            @SerializedName("avatar")
            public String avatar;
            @SerializedName("nickname")
            public String nickname;
            @SerializedName("total_score")
            public int totalScore;
            @SerializedName("over_num")
            public String overNum;
        }
    }

    /**
     * For the fields typed Object, Gson keeps whatever JSON shape arrives: a String, a Double for
     * any number, a Boolean, a List, a LinkedTreeMap for an object, or null. Check the runtime
     * type before casting.
     */
    public static class LastThreeBean {

        @SerializedName("id")
        public String id;
        @SerializedName("member_id")
        public String memberId;
        @SerializedName("year")
        public String year;
        @SerializedName("mouth")
        public String mouth;
        @SerializedName("name")
        public String name;
        @SerializedName("count_score")
        public String countScore;
        @SerializedName("department_id")
        public String departmentId;
        @SerializedName("department_name")
        public String departmentName;
        @SerializedName("company_id")
        public String companyId;
        @SerializedName("department_ranking")
        public String departmentRanking;
        @SerializedName("company_ranking")
        public String companyRanking;
        @SerializedName("a_count")
        public Object aCount;
        @SerializedName("b_count")
        public Object bCount;
        @SerializedName("c_count")
        public Object cCount;
        @SerializedName("d_count")
        public Object dCount;
        @SerializedName("s_count")
        public Object sCount;
        @SerializedName("job_score")
        public String jobScore;
        @SerializedName("job_id")
        public Object jobId;
        @SerializedName("job_achieve_info")
        public Object jobAchieveInfo;
        @SerializedName("job_achieve_status")
        public String jobAchieveStatus;
        @SerializedName("dateid")
        public String dateid;
        @SerializedName("over_num")
        public String overNum;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("nickname")
        public String nickname;
    }

    /**
     * Uses the same keys as LastThreeBean, but the two classes are unrelated types, so code that
     * handles both lists must treat them separately.
     */
    public static class TopThreeBean {

        @SerializedName("id")
        public String id;
        @SerializedName("member_id")
        public String memberId;
        @SerializedName("year")
        public String year;
        @SerializedName("mouth")
        public String mouth;
        @SerializedName("name")
        public String name;
        @SerializedName("count_score")
        public String countScore;
        @SerializedName("department_id")
        public String departmentId;
        @SerializedName("department_name")
        public String departmentName;
        @SerializedName("company_id")
        public String companyId;
        @SerializedName("department_ranking")
        public String departmentRanking;
        @SerializedName("company_ranking")
        public String companyRanking;
        @SerializedName("a_count")
        public Object aCount;
        @SerializedName("b_count")
        public Object bCount;
        /**
         * Unlike the other count fields and LastThreeBean.cCount, c_count is a String here: a JSON
         * number becomes its text form, while an object or array under this key makes parsing
         * throw.
         */
        @SerializedName("c_count")
        public String cCount;
        @SerializedName("d_count")
        public Object dCount;
        @SerializedName("s_count")
        public Object sCount;
        @SerializedName("job_score")
        public String jobScore;
        @SerializedName("job_id")
        public Object jobId;
        @SerializedName("job_achieve_info")
        public Object jobAchieveInfo;
        @SerializedName("job_achieve_status")
        public String jobAchieveStatus;
        @SerializedName("dateid")
        public String dateid;
        @SerializedName("over_num")
        public String overNum;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("nickname")
        public String nickname;
    }
}
