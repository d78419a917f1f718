/*
 * Gives the Gson shape of a response about sign-ins and leave: a few summary values plus two lists
 * of per-item records. The inner classes form a tree (LateListBean holds a list of
 * ApproveListBean), and Gson fills every level from the JSON in one pass. Nothing here is
 * Parcelable and no methods are defined, so the data cannot be put into a parcel as these classes
 * stand.
 */
package com.belvirix.zzsh.oa.approve.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson needs no custom adapter here. Missing keys leave int fields at 0 and object fields at null,
 * so callers must null-check lists before iterating.
 */
public class SignLeaveBean {

    /**
     * Declared int, unlike the string-typed counts in LateListBean, so Gson expects a JSON number
     * here.
     */
    @SerializedName("now")
    public int now;
    @SerializedName("total_time")
    public String totalTime;
    @SerializedName("leave_num")
    public int leaveNum;
    @SerializedName("late_list")
    public List<LateListBean> lateList;
    /**
     * The element type SignLeaveItemBean is not defined here; Gson uses its declared fields when
     * it fills this list.
     */
    @SerializedName("datalist")
    public List<SignLeaveItemBean> datalist;

    /**
     * Each element of lateList. Nearly every count and id is kept as a String exactly as it
     * arrives, so arithmetic on them needs parsing first. leaveNum here is a String, while the
     * outer leaveNum is an int.
     */
    public static class LateListBean {

        @SerializedName("advance_num")
        public String advanceNum;
        @SerializedName("late_time")
        public String lateTime;
        @SerializedName("advance_time")
        public String advanceTime;
        @SerializedName("late_num")
        public String lateNum;
        @SerializedName("dt")
        public String dt;
        @SerializedName("member_id")
        public String memberId;
        @SerializedName("name")
        public String name;
        @SerializedName("absenteeism_num")
        public String absenteeismNum;
        @SerializedName("id")
        public String id;
        @SerializedName("depart_mentname")
        public String departMentname;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("pid")
        public String pid;
        @SerializedName("lost_num")
        public String lostNum;
        @SerializedName("explain_num")
        public String explainNum;
        @SerializedName("week_of_year_id")
        public String weekOfYearId;
        @SerializedName("leave_time")
        public String leaveTime;
        @SerializedName("out_num")
        public String outNum;
        @SerializedName("leave_num")
        public String leaveNum;
        /**
         * Typed as Object, so Gson picks the runtime type from the JSON: a map for an object, a
         * list for an array, a Double for a number, or a String.
         */
        @SerializedName("explain")
        public Object explain;
        @SerializedName("total_num")
        public String totalNum;
        @SerializedName("normal_day")
        public String normalDay;

        /**
         * A nested list inside each record, filled in the same Gson pass.
         */
        @SerializedName("approve_list")
        public List<ApproveListBean> approveList;

        @SerializedName("company_id")
        public String companyId;
        @SerializedName("day")
        public String day;
        @SerializedName("workday")
        public String workday;
        @SerializedName("mouth")
        public String mouth;
        @SerializedName("year")
        public String year;

        /**
         * Entry of approveList. Every field is a String, so numeric ids and statuses must be
         * parsed or compared as text.
         */
        public static class ApproveListBean {

            @SerializedName("show_record")
            public String showRecord;
            @SerializedName("level_status")
            public String levelStatus;
            @SerializedName("update_time")
            public String updateTime;
            /**
             * Kept as one raw string; nothing in this class splits it into separate ids.
             */
            @SerializedName("notice_ids")
            public String noticeIds;
            @SerializedName("checker_ids")
            public String checkerIds;
            @SerializedName("flow_type_id")
            public String flowTypeId;
            @SerializedName("level")
            public String level;
            @SerializedName("search_content")
            public String searchContent;
            @SerializedName("id")
            public String id;
            @SerializedName("flow_set_type")
            public String flowSetType;
            @SerializedName("company_id")
            public String companyId;
            /**
             * The payload stays a plain string, and any structure inside it is left for callers to
             * parse.
             */
            @SerializedName("data")
            public String data;
            @SerializedName("year_id")
            public String yearId;
            @SerializedName("quarter_id")
            public String quarterId;
            @SerializedName("notice_time")
            public String noticeTime;
            @SerializedName("member_id")
            public String memberId;
            @SerializedName("status")
            public String status;
            @SerializedName("search_title")
            public String searchTitle;
            @SerializedName("month_id")
            public String monthId;
            @SerializedName("checker_id")
            public String checkerId;
            @SerializedName("approve_id")
            public String approveId;
            @SerializedName("time")
            public String time;
        }
    }
}
