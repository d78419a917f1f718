/*
 * A broad Serializable record of public fields covering several kinds of data, with getters and
 * setters for only some of them. Most values, counts included, are Strings; a few flags and counts
 * are ints, and eight fields are List<String>. Getters return the stored objects themselves, so a
 * caller that changes a returned list changes this bean.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class ConfidentialLevelBean implements Serializable {
    public String levels;
    public int department_leader;
    /**
     * Counts such as newCount, totalNum, allTaskNum and canGetNum are held as Strings, so
     * arithmetic on them needs parsing first, and a new instance holds null in each.
     */
    public String newCount;
    public String yearAndMouthTv;
    public List<String> data;
    public List<String> otherList;
    public String totalNum;
    public String allTaskNum;
    public String canGetNum;
    public String goingTask;
    public String isDone;
    public String id;
    public String member_id;
    public String name;
    public String url;
    public String member_name;
    public String value;
    public String relevance_data;
    public String task_progress;
    /**
     * The int fields, such as progress_is_new, is_infinite and alreadyGetNum, start at 0 in a new
     * instance, whereas the String and List fields start at null.
     */
    public int progress_is_new;
    public String task_progress_num;
    public String title;
    public int task_type;
    public int is_infinite;
    public int task_level;
    public int task_child_type;
    public String task_achievements;
    public String task_integral;
    public String status;
    public String task_complete;
    public String role;
    public String end_time;
    /**
     * noticer and partin hold plain strings, so any structure of an entry is up to the code that
     * produces and reads it.
     */
    public List<String> noticer;
    public String creator;
    public String charger;
    public String checker;
    public String department_title;
    public List<String> partin;
    public String charger_id;
    public String content;
    public String start_time;
    public String task_time;
    public String task_close_time;
    /**
     * Times here, start_time, end_time, current_time and the like, are Strings; nothing in this
     * class compares or parses them.
     */
    public String current_time;
    public String pic;
    public String attach;
    public String voice;
    public String comment_count;
    public String converresult;
    public String department_id;
    public List<String> myallgroup;
    public List<String> myjobclass;
    public String remark;
    public String avatar;
    public String time;
    public String year_work;
    public String latest_expire_time;
    public String combo_expire_time;
    public String type;
    public String approve_data;
    public String logo;
    public String store_name;
    public String combo_info;
    public String mouth_total;
    public int alreadyGetNum;
    public List<String> taskList;
    public String all_total;
    public String done_total;
    public String do_total;
    public List<String> rank_list;
    public String etime;
    public String stime;
    public String sign_pid;
    /**
     * task, approve, report and log, with department_leader, are the only int fields that have
     * getters.
     */
    public int task;
    public int approve;
    public int report;
    public int log;

    public String getLevels() {
        return levels;
    }

    public int getDepartment_leader() {
        return department_leader;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartment_id() {
        return department_id;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getMyallgroup() {
        return myallgroup;
    }

    public List<String> getMyjobclass() {
        return myjobclass;
    }

    /**
     * Setters exist only for name, remark, avatar, time and latest_expire_time.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getYear_work() {
        return year_work;
    }

    public void setLatest_expire_time(String latest_expire_time) {
        this.latest_expire_time = latest_expire_time;
    }

    public String getCombo_expire_time() {
        return combo_expire_time;
    }

    public String getType() {
        return type;
    }

    public String getApprove_data() {
        return approve_data;
    }

    public String getAll_total() {
        return all_total;
    }

    public String getDone_total() {
        return done_total;
    }

    public String getDo_total() {
        return do_total;
    }

    public List<String> getRank_list() {
        return rank_list;
    }

    public String getEtime() {
        return etime;
    }

    public String getStime() {
        return stime;
    }

    public String getSign_pid() {
        return sign_pid;
    }

    public int getTask() {
        return task;
    }

    public int getApprove() {
        return approve;
    }

    public int getReport() {
        return report;
    }

    public int getLog() {
        return log;
    }
}
