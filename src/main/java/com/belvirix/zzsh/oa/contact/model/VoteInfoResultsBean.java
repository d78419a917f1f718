/*
 * Holds one record as Gson maps it from JSON. @SerializedName binds each field to its snake_case
 * key, so the Java names can be changed without breaking parsing. Every scalar is a String,
 * including values whose keys suggest flags, days or times, so callers must convert the text
 * themselves. Four nested lists carry options, members, ignored departments and ignored members,
 * and every class is Serializable so a whole record can be written with Java serialization.
 */
package com.belvirix.zzsh.oa.contact.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoteInfoResultsBean implements Serializable {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("subject")
    public String subject;
    @SerializedName("start_circle_day")
    public String startCircleDay;
    @SerializedName("end_circle_day")
    public String endCircleDay;
    @SerializedName("start_circle_hour")
    public String startCircleHour;
    @SerializedName("start_circle_minute")
    public String startCircleMinute;
    @SerializedName("end_circle_hour")
    public String endCircleHour;
    @SerializedName("end_circle_minute")
    public String endCircleMinute;
    @SerializedName("time_circle_start")
    public String timeCircleStart;
    @SerializedName("time_circle_end")
    public String timeCircleEnd;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("ismulti")
    public String ismulti;
    @SerializedName("is_notify_article")
    public String isNotifyArticle;
    @SerializedName("type_sys_choice")
    public String typeSysChoice;
    @SerializedName("type_mode")
    public String typeMode;
    /**
     * ignore_dept_ids arrives as a single string, alongside the ignore_depts list of objects
     * below. These are separate fields, and nothing here keeps them in step.
     */
    @SerializedName("ignore_dept_ids")
    public String ignoreDeptIds;
    @SerializedName("ignore_member_ids")
    public String ignoreMemberIds;
    @SerializedName("member_id")
    public String memberId;
    @SerializedName("company_id")
    public String companyId;
    @SerializedName("cron_status")
    public String cronStatus;
    /**
     * No list field has an initializer, so a list stays null when its key is missing from the
     * JSON. Callers should check for null before iterating.
     */
    @SerializedName("circle_options")
    public List<CircleOptionsBean> circleOptions;
    @SerializedName("members")
    public List<MembersBean> members;
    @SerializedName("ignore_depts")
    public List<IgnoreDeptsBean> ignoreDepts;
    @SerializedName("ignore_members")
    public List<IgnoreMembersBean> ignoreMembers;
    @SerializedName("member_in")
    public String memberIn;

    public static class CircleOptionsBean implements Serializable {

        @SerializedName("id")
        public String id;
        @SerializedName("circle_subject_id")
        public String circleSubjectId;
        @SerializedName("option")
        public String option;
        @SerializedName("image")
        public String image;
    }

    public static class MembersBean implements Serializable {

        @SerializedName("member_id")
        public String memberId;
        @SerializedName("name")
        public String name;
        @SerializedName("avatar")
        public String avatar;
    }

    public static class IgnoreDeptsBean implements Serializable{

        @SerializedName("dept_id")
        public String deptId;
        @SerializedName("dept_name")
        public String deptName;
    }

    /**
     * MembersBean and IgnoreMembersBean have the same fields but are separate types, so an
     * instance of one cannot be assigned to the other.
     */
    public static class IgnoreMembersBean implements Serializable {

        @SerializedName("member_id")
        public String memberId;
        @SerializedName("name")
        public String name;
        @SerializedName("avatar")
        public String avatar;
    }
}
