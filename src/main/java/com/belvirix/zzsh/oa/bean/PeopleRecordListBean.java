/*
 * Serializable person record that combines profile fields, attendance fields, approval recipients,
 * and four int counters for task, approve, report and log. approve_data reuses
 * OutMemberBean.ApproveDataBean, so the nested type is shared between both records. Most fields
 * have getters and a few also have setters. img, explain, id and latest_expire_time have no
 * getter.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class PeopleRecordListBean implements Serializable {
    public String name;
    public String remark;
    public String time;
    public String avatar;
    public String levels;
    /**
     * department_leader is an int flag read through getDepartment_leader, and an unset value reads
     * as 0.
     */
    public int department_leader;
    public String department_id;
    /**
     * myallgroup and myjobclass are lists of strings and stay null, not empty, when absent.
     */
    public List<String> myallgroup;
    public List<String> myjobclass;
    public String img;
    /**
     * avator and avatar are separate fields, each with its own getter.
     */
    public String avator;
    public String is_normal;
    public String status;
    public String dkdt;
    public String etime;
    public String explain;
    public String id;
    public String year_work;
    public String latest_expire_time;
    public String combo_expire_time;
    public String type;
    public OutMemberBean.ApproveDataBean approve_data; // an object, as the list answers it (Company/MyStore/getInterviewMemberList)
    public String stime;
    public String sign_pid;
    /**
     * The four counters are ints, so absent JSON values read as 0 and cannot be told apart from a
     * real zero.
     */
    public int task;
    public int approve;
    public int report;
    public int log;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevels() {
        return levels;
    }

    public int getDepartment_leader() {
        return department_leader;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public List<String> getMyallgroup() {
        return myallgroup;
    }

    public List<String> getMyjobclass() {
        return myjobclass;
    }

    public String getAvator() {
        return avator;
    }

    public String getIs_normal() {
        return is_normal;
    }

    public String getStatus() {
        return status;
    }

    public String getDkdt() {
        return dkdt;
    }

    public String getEtime() {
        return etime;
    }

    public String getYear_work() {
        return year_work;
    }

    /**
     * latest_expire_time can be set here but has no getter, so it is read as a public field.
     */
    public void setLatest_expire_time(String latest_expire_time) {
        this.latest_expire_time = latest_expire_time;
    }

    public String getCombo_expire_time() {
        return combo_expire_time;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the nested object itself, so edits made through it change this record.
     */
    public OutMemberBean.ApproveDataBean getApprove_data() {
        return approve_data;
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
