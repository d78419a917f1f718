/*
 * Models the response for the user's task list as Gson reads it: a status string and a results
 * object that holds the task rows plus counters. Gson fills the annotated fields by their JSON
 * keys. Renaming a Java field keeps the mapping, but changing a key string breaks it.
 */
package com.belvirix.zzsh.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 新接口， 我的任务列表
 */

public class OATaskMineNewInfo {


    /**
     * status : success
     * results : {"data":[{"id":8675,"role":1,"task_type":4,"title":"科技","start_time":1508817402,"end_time":1509422202,"remaining_time":"4","status":4,"member_name":"","partin_members":"","task_member_get_names":"","task_child_type":0,"task_level":1,"is_infinite":0,"checker":"","content":"公司公私分明","task_complete":92,"task_time":"","task_integral":22150,"task_completion":26,"task_achievements":413,"is_new":0,"department_title":"","parent_id":""}],"red_lable":1,"red_num":0,"task_unread_count":{"接受任务未读数":0,"关闭任务未读数":0,"审批任务未读数":0,"待验收未读数":0},"task_num":10}
     */

    @SerializedName("status")
    public String status;
    /**
     * Stays null if the response has no results key.
     */
    @SerializedName("results")
    public ResultsBean results;

    /**
     * Holds the counters and the rows. data starts as an empty list and is replaced only when the
     * JSON carries a data key.
     */
    public static class ResultsBean {
        /**
         * data : [{"id":8675,"role":1,"task_type":4,"title":"科技","start_time":1508817402,"end_time":1509422202,"remaining_time":"4","status":4,"member_name":"","partin_members":"","task_member_get_names":"","task_child_type":0,"task_level":1,"is_infinite":0,"checker":"","content":"公司公私分明","task_complete":92,"task_time":"","task_integral":22150,"task_completion":26,"task_achievements":413,"is_new":0,"department_title":"","parent_id":""}]
         * red_lable : 1
         * red_num : 0
         * task_unread_count : {"接受任务未读数":0,"关闭任务未读数":0,"审批任务未读数":0,"待验收未读数":0}
         * task_num : 10
         */

        @SerializedName("red_lable")
        public int redLable;
        @SerializedName("red_num")
        public int redNum;
        @SerializedName("task_unread_count")
        public String taskUnreadCount;
        @SerializedName("task_num")
        public int taskNum;
        @SerializedName("data")
        public List<OATaskMineNewListInfo> data = new ArrayList<>();
    }
}
