/*
 * Maps one row of the new task-list response from JSON through Gson, binding each snake_case key
 * to a camelCase field with @SerializedName. The class only holds data, so keys missing from the
 * JSON leave strings null and ints 0.
 */
package com.belvirix.zzsh.oa.bean;

import com.google.gson.annotations.SerializedName;

public class OATaskMineNewListInfo {
    /**
     * id : 8675
     * role : 1
     * task_type : 4
     * title : 科技
     * start_time : 1508817402
     * end_time : 1509422202
     * remaining_time : 4
     * status : 4
     * member_name :
     * partin_members :
     * task_member_get_names :
     * task_child_type : 0
     * task_level : 1
     * is_infinite : 0
     * checker :
     * content : 公司公私分明
     * task_complete : 92
     * task_time :
     * task_integral : 22150
     * task_completion : 26
     * task_achievements : 413
     * is_new : 0
     * department_title :
     * parent_id :
     */

    @SerializedName("id")
    public int id;
    @SerializedName("role")
    public int role;
    @SerializedName("task_type")
    public int taskType;
    @SerializedName("title")
    public String title;
    @SerializedName("start_time")
    public int startTime;
    /**
     * With the sample values, endTime minus startTime is 1509422202 - 1508817402 = 604800.
     */
    @SerializedName("end_time")
    public int endTime;
    /**
     * Kept as a string, like the sample "4", so no parsing happens here.
     */
    @SerializedName("remaining_time")
    public String remainingTime;
    @SerializedName("status")
    public int status;
    @SerializedName("member_name")
    public String memberName;
    @SerializedName("partin_members")
    public String partinMembers;
    @SerializedName("task_member_get_names")
    public String taskMemberGetNames;
    @SerializedName("task_child_type")
    public int taskChildType;
    @SerializedName("task_level")
    public int taskLevel;
    @SerializedName("is_infinite")
    public int isInfinite;
    @SerializedName("checker")
    public String checker;
    @SerializedName("content")
    public String content;
    @SerializedName("task_complete")
    public int taskComplete;
    /**
     * A string field accepts the empty value shown in the sample, whereas an int field would make
     * Gson throw on it.
     */
    @SerializedName("task_time")
    public String taskTime;
    @SerializedName("task_integral")
    public int taskIntegral;
    @SerializedName("task_completion")
    public int taskCompletion;
    @SerializedName("task_achievements")
    public String taskAchievements;
    @SerializedName("is_new")
    public int isNew;
    @SerializedName("department_title")
    public String departmentTitle;
    @SerializedName("parent_id")
    public String parentId;
    /**
     * Bound to a time key that the sample row above does not contain, so it stays 0 for such rows.
     */
    @SerializedName("time")
    public int time;
}
