/*
 * Sits one level above TaskListBeans: a department with its task_count and a list of member
 * groups, each holding that member's tasks. member_list starts as an empty list.
 */
package com.belvirix.zzsh.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TaskPeoplesDepartmentListBean {
    @SerializedName("department_id")
    public int departmentId;
    @SerializedName("department_name")
    public String departmentName;
    @SerializedName("task_count")
    public int taskCount;
    @SerializedName("member_list")
    public List<TaskListBeans> memberList = new ArrayList<>();
}
