/*
 * Gson model with the same task-index keys as GetTaskIndexPeopleBean, except that task_list is
 * parsed into TaskPeoplesDepartmentListBean entries; the list starts empty rather than null.
 */
package com.belvirix.zzsh.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetTaskIndexPeoplesBean {
    @SerializedName("already_get_num")
    public int alreadyGetNum;
    @SerializedName("can_get_num")
    public int canGetNum;
    @SerializedName("is_done")
    public String isDone;
    @SerializedName("going_task")
    public String goingTask;
    @SerializedName("task_list")
    public List<TaskPeoplesDepartmentListBean> taskList = new ArrayList<>();
}
