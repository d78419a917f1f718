/*
 * Gson fills this bean from the task-status response: top-level counts and flags, plus a DataBean
 * that splits tasks into completed, going, approval and aborted lists, each with its own red-label
 * flag and count. SerializedName maps the snake_case keys onto camelCase fields, so a field can be
 * renamed without touching the JSON, but each annotation value must match its key exactly.
 */
package com.belvirix.zzsh.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作资讯 工作圈 所有任务状态
 */
public class OAMyTaskAllStasuListBean {

    /**
     * task_num : 2
     * task_unread_count : 0
     * red_lable : 1
     * red_num : 1
     * data : {"completed_red_lable":1,"going_red_lable":0,"aborted_red_lable":0,"approval_red_lable":0,"completed_num":1,"going_num":1,"aborted_num":0,"approval_num":0,"completed":[...],"going":[...],"approval":[],"aborted":[]}
     */

    @SerializedName("task_num")
    public int taskNum;                           //int 我的 任务 条数
    /**
     * Unlike the other counters this one is declared as String, so code that compares or adds it
     * must parse it first.
     */
    @SerializedName("task_unread_count")
    public String taskUnreadCount;                //string 我的 任务 状态下新提醒数量
    @SerializedName("red_lable")
    public int redLable;                          //int 条目是否有新增标识 0：无; 1:有
    @SerializedName("red_num")
    public int redNum;                            //int 红点条数
    /**
     * Stays null when the response has no data object, so readers must check it before touching
     * the lists.
     */
    @SerializedName("data")
    public DataBean data;

    /**
     * Each status has a red-label flag, a count and a list. The count is a separate server value
     * and is not computed from the list, so code that needs the number of loaded entries should
     * use the list size.
     */
    public static class DataBean {
        /**
         * completed_red_lable : 1
         * going_red_lable : 0
         * aborted_red_lable : 0
         * approval_red_lable : 0
         * completed_num : 1
         * going_num : 1
         * aborted_num : 0
         * approval_num : 0
         * completed : [{"task_id":"64","title":"待审批2级任务","company_id":"37","content":"我规定的任务","user_id":"70","public_person":"13","level_id":"1","join_person":"13","one_plate":"10","two_plate":"0","tree_plate":"0","publish_time":"2018-05-23 14:50:39","task_begin_time":"2018-06-16 19:30:00","begin_remind_time":"2018-07-12 10:00:00","task_end_time":"2025-07-30 10:00:00","end_remind_time":"2018-07-12 10:00:00","note":"要求不高","status":"5","avatar":"","username":""}]
         * going : [{"task_id":"79","title":"海底任务","company_id":"37","content":"自媒体招聘","user_id":"60","public_person":"13","level_id":"33","join_person":"20","one_plate":"10","two_plate":"7","tree_plate":"2","publish_time":"2018-07-09 17:48:22","task_begin_time":"2018-07-10 17:00:00","begin_remind_time":"2018-07-10 17:01:00","task_end_time":"2018-08-10 17:50:00","end_remind_time":"2018-07-10 16:50:00","note":"不要不要的","status":"2","avatar":"","username":""}]
         * approval : []
         * aborted : []
         */

        @SerializedName("completed_red_lable")
        public int completedRedLable;
        @SerializedName("going_red_lable")
        public int goingRedLable;
        @SerializedName("aborted_red_lable")
        public int abortedRedLable;
        @SerializedName("approval_red_lable")
        public int approvalRedLable;
        @SerializedName("completed_num")
        public int completedNum;
        @SerializedName("going_num")
        public int goingNum;
        @SerializedName("aborted_num")
        public int abortedNum;
        @SerializedName("approval_num")
        public int approvalNum;
        /**
         * Each list starts empty, so an absent key leaves an empty list rather than null; an
         * explicit null in the JSON still replaces it with null.
         */
        @SerializedName("completed")
        public List<OATaskMineNewListInfo> completed = new ArrayList<>();
        @SerializedName("going")
        public List<OATaskMineNewListInfo> going = new ArrayList<>();
        @SerializedName("approval")
        public List<OATaskMineNewListInfo> approval = new ArrayList<>();
        @SerializedName("aborted")
        public List<OATaskMineNewListInfo>aborted = new ArrayList<>();


    }
}
