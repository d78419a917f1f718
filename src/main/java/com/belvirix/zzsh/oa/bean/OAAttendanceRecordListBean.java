package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAAttendanceRecordListBean implements Serializable {
    private String out_explain;
    private String img;
    private String member_id;
    private String pid;
    private String stime;
    private String etime;
    private String explain;
    private String is_normal;
    private String status;
    private String dkdt;
    private String normal_stime;
    private String normal_etime;
    private String sign_pid;
    private String levels;
    private int task;
    private int approve;
    private int report;
    private int log;
    private String remark;
    private String time;
    private String name;
    private String avatar;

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
