/*
 * Maps one task-library list entry from JSON through Gson. Each @SerializedName binds a snake_case
 * key such as task_level to a camelCase field such as taskLevel. Fields have no defaults, so keys
 * missing from the JSON leave strings null and ints 0. Gson fails with a syntax exception if a key
 * bound to an int carries a non-numeric string. The class has no methods.
 */
package com.belvirix.zzsh.oa.bean;

import com.google.gson.annotations.SerializedName;

public class OATaskLibraryListBean {

    /**
     * id : tYP
     * title : 招股说明
     * content : 国家今年国民经济的目标以及国家总结的目的所在
     * task_type : 2
     * task_level : 4
     * status : 4
     * task_member_num : 2
     * partin_members :
     * charger :
     * member_id : 33
     * checker :
     * task_member_get_names :
     * task_num : 0
     * start_time : 1479050866
     * end_time : 1501050866
     * is_new : 0
     * loop_num : 1520
     * recovery_num : 1
     * role : 0
     * loop_status : 0
     * recovery_mouth : 0
     * loop_member_num : 0
     * task_child_type : 0
     * loop_mouth : 0
     * department_title : 技术中心
     */

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("task_type")
    public int taskType;
    @SerializedName("task_level")
    public int taskLevel;
    @SerializedName("status")
    public int status;
    @SerializedName("partin_members")
    public String partinMembers;
    @SerializedName("member_id")
    public String memberId;
    @SerializedName("member_name")
    public String memberName;
    @SerializedName("checker")
    public String checker;
    @SerializedName("task_member_get_names")
    public String taskMemberGetNames;
    @SerializedName("task_num")
    public String taskNum;
    /**
     * The sample value 1479050866 has ten digits and still fits in an int, whose upper limit is
     * 2147483647.
     */
    @SerializedName("start_time")
    public int startTime;
    @SerializedName("end_time")
    public int endTime;
    @SerializedName("is_new")
    public int isNew;
    @SerializedName("loop_num")
    public String loopNum;
    @SerializedName("recovery_num")
    public String recoveryNum;
    @SerializedName("role")
    public int role;
    @SerializedName("loop_status")
    public int loopStatus;
    @SerializedName("task_child_type")
    public int taskChildType;
    @SerializedName("department_title")
    public String departmentTitle;


}
