/*
 * Gson fills the counters and the data list of per-level entries. getLevelTaskList then walks data
 * once, copies each level's list into the S to D fields and gathers the non-empty lists into
 * mBeanData. The canLevel and mCanLevel fields only hold values after that first call.
 */
package com.belvirix.zzsh.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务状态分Level
 */

public class OAMyTaskStatusBean {


    /**
     * task_num : 17
     * task_unread_count : 1
     * red_lable : 0
     * red_num: 0
     * data : [{"task_count":1,"task_level":1,"level_task_list":[{"name":"负责人","task":"和人美～漂亮"},{"name":"详情","task":"和人美～漂亮"}]},{"task_count":1,"task_level":2,"level_task_list":[{"name":"负责人","task":"0"},{"name":"详情","task":"0"}]},{"task_count":10,"task_level":3,"level_task_list":[{"name":"负责人","task":""},{"name":"详情","task":""}]},{"task_count":5,"task_level":4,"level_task_list":[{"name":"负责人","task":""},{"name":"详情","task":""}]}]
     */

    @SerializedName("task_num")
    public int taskNum;                 // int 任务数
    @SerializedName("task_unread_count")
    public String taskUnreadCount;     // string 未读任务
    @SerializedName("red_lable")
    public int redLable;               //int 条目是否有新增标识 0：无;1:有
    @SerializedName("red_num")
    public int redNum;                 //int 条目红点显示条数
    @SerializedName("data")
    public List<DataBean> data = new ArrayList<>();
    /**
     * 英文字母表示 1~5 级 顺序是 S-A-B-C-D
     */
    public int canLevelS; // S 任务有多少个
    public int canLevelA; // A 任务有多少个
    public int canLevelB; // B 任务有多少个
    public int canLevelC; // C 任务有多少个
    public int canLevelD; // D 任务有多少个
    private boolean isFirstGetList; // 是否 第一次获取列表
    /**
     * Cache built by the first getLevelTaskList call and returned by later calls while it is
     * non-empty.
     */
    private List<List<TaskListBean>> mBeanData = new ArrayList<>();
    public List<TaskListBean> mCanLevelS = new ArrayList<>();
    public List<TaskListBean> mCanLevelA = new ArrayList<>();
    public List<TaskListBean> mCanLevelB = new ArrayList<>();
    public List<TaskListBean> mCanLevelC = new ArrayList<>();
    public List<TaskListBean> mCanLevelD = new ArrayList<>();

    public List<List<TaskListBean>> getLevelTaskList() {
        // Later calls return the cached lists, so changes made to data after a non-empty build are
        // not picked up; if the first build produced nothing, the loop runs again.
        if (isFirstGetList) {
            if (mBeanData.size() > 0) {
                return mBeanData;
            }
        }
        isFirstGetList = true;
        for (int i = 0, size = data.size(); i < size; i++) {
            // taskLevel 1 to 5 selects S, A, B, C or D; other levels skip the switch, but their
            // list is still added below. The stored count is the size of levelTaskList, not
            // taskCount, and mCanLevel points to the same list object rather than a copy.
            switch (data.get(i).taskLevel) {
                case 1:
                    canLevelS = data.get(i).levelTaskList.size();
                    mCanLevelS = data.get(i).levelTaskList;
                    break;
                case 2:
                    canLevelA = data.get(i).levelTaskList.size();
                    mCanLevelA = data.get(i).levelTaskList;
                    break;
                case 3:
                    canLevelB = data.get(i).levelTaskList.size();
                    mCanLevelB = data.get(i).levelTaskList;
                    break;
                case 4:
                    canLevelC = data.get(i).levelTaskList.size();
                    mCanLevelC = data.get(i).levelTaskList;
                    break;
                case 5:
                    canLevelD = data.get(i).levelTaskList.size();
                    mCanLevelD = data.get(i).levelTaskList;
                    break;
            }
            // Empty levels are left out, so positions in the result do not match levels. With the
            // sample data of levels 1 to 4, each holding two entries, the result has four lists,
            // canLevelS to canLevelC are 2 and canLevelD stays 0.
            if (data.get(i).levelTaskList.size() > 0) {
                mBeanData.add(data.get(i).levelTaskList);
            }
        }
        return mBeanData;
    }


    public static class DataBean {
        /**
         * task_count : 1
         * task_level : 1
         * level_task_list : [{"name":"负责人","task":"和人美～漂亮"},{"name":"详情","task":"和人美～漂亮"}]
         */

        @SerializedName("task_count")
        public int taskCount;
        @SerializedName("task_level")
        public int taskLevel;
        @SerializedName("level_task_list")
        public List<TaskListBean> levelTaskList = new ArrayList<>();
    }
}
