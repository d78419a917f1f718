/*
 * Groups one member's tasks: member id, name, avatar and department, a count_num read straight
 * from the data, and the member's TaskListBean list, which starts empty when its key is absent.
 * count_num is not derived from the list's size.
 */
package com.belvirix.zzsh.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TaskListBeans {
    @SerializedName("member_id")
    public int memberId;
    @SerializedName("member_name")
    public String memberName;
    @SerializedName("member_avatar")
    public String memberAvatar;
    @SerializedName("department_name")
    public String departmentName;
    @SerializedName("department_id")
    public int departmentId;
    @SerializedName("count_num")
    public int countNum;
    @SerializedName("member_task_list")
    public List<TaskListBean> memberTaskList = new ArrayList<>();
}
