/*
 * Models the unfinished-task list response as mapped by Gson: top-level counters plus a list of
 * DataBean entries, one per task. Each @SerializedName ties a snake_case JSON key to a camelCase
 * field. Renaming a Java field therefore keeps the mapping, but changing an annotation value
 * breaks it. The class has no methods and is not Parcelable.
 */
package com.belvirix.zzsh.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 未完成列表
 */
public class MyUnFinishTaskListBean {
    @SerializedName("task_num")
    public int taskNum;
    @SerializedName("red_num")
    public int redNum;
    /**
     * This counter is a String while the other counters are ints, so callers must parse it before
     * comparing it numerically.
     */
    @SerializedName("task_unread_count")
    public String taskUnreadCount;
    @SerializedName("red_lable")
    public int redLable;
    /**
     * The empty-list initializer runs when the object is built through its implicit no-arg
     * constructor, so a response without a data key leaves an empty list.
     */
    @SerializedName("data")
    public List<DataBean> data = new ArrayList<>();

    /**
     * Static nested, so it can be built without an outer instance.
     */
    public static class DataBean {
        @SerializedName("id")
        public int id;
        @SerializedName("title")
        public String title;
        @SerializedName("task_type")
        public int taskType;
        @SerializedName("task_level")
        public int taskLevel;
        @SerializedName("remaining_time")
        public String remainingTime;
        @SerializedName("checker")
        public String checker;
        @SerializedName("role")
        public int role;
        @SerializedName("task_completion")
        public int taskCompletion;
        @SerializedName("task_child_type")
        public int taskChildType;
        @SerializedName("member_name")
        public String memberName;
        /**
         * start_time, end_time and time are read as ints, while task_time and remaining_time stay
         * Strings.
         */
        @SerializedName("start_time")
        public int startTime;
        @SerializedName("end_time")
        public int endTime;
        @SerializedName("time")
        public int time;
        @SerializedName("task_time")
        public String taskTime;
        @SerializedName("is_new")
        public int isNew;
        @SerializedName("task_integral")
        public int taskIntegral;
        @SerializedName("status")
        public int status;
        @SerializedName("parent_id")
        public String parentId;
        @SerializedName("partin_members")
        public String partinMembers;
        @SerializedName("is_secret")
        public int isSecret;
        @SerializedName("task_complete")
        public int taskComplete;
        @SerializedName("department_title")
        public String departmentTitle;
        @SerializedName("build_byoneself")
        public int buildByoneself;
        @SerializedName("is_infinite")
        public int isInfinite;
        @SerializedName("content")
        public String content;
        @SerializedName("task_achievements")
        public String taskAchievements;
        @SerializedName("task_member_get_names")
        public String taskMemberGetNames;
    }
}
