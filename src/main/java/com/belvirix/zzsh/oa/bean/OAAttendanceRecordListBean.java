package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAAttendanceRecordListBean implements Serializable {
    public String out_explain;
    public String img;
    public String member_id;
    public String pid;
    public String stime;
    public String etime;
    public String explain;
    public String is_normal;
    public String status;
    public String dkdt;
    public String normal_stime;
    public String normal_etime;
    public String sign_pid;
    public String levels;
    public int task;
    public int approve;
    public int report;
    public int log;
    public String remark;
    public String time;
    public String name;
    public String avatar;

    public String getOut_explain() {
        return out_explain;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getPid() {
        return pid;
    }

    public String getStime() {
        return stime;
    }

    public String getEtime() {
        return etime;
    }

    public String getExplain() {
        return explain;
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

    public String getNormal_stime() {
        return normal_stime;
    }

    public String getNormal_etime() {
        return normal_etime;
    }

    public String getSign_pid() {
        return sign_pid;
    }

    public String getLevels() {
        return levels;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
