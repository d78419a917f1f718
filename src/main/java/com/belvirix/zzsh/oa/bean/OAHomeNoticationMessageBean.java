package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAHomeNoticationMessageBean implements Serializable {
    private int notice;
    private int rule;
    private int approve;
    private int report;
    private int task;
    private int meeting;
    private int vote;
    private int event;
    private int permission;
    public int can_get_task;
    private int log;
    private int roster;
    private int personnel;
    private int is_done;
    private int customer;
    private int seller_manage;
    private int supplier;
    public int over_going_task;
    public List<String> data;
    public String bundle;
    public String downPosition;
    private int is_set;
    private int set_num;
    private List<String> sign_detail;
    private String is_work;
    private String maneuver_open;
    private String set_info;
    private int approve_num;
    public int device_status;
    public String id;
    private String is_expire;
    private String latest_expire_time;
    private String latitude;
    private String longitude;
    private String etime;
    private String stime;
    private String sign_pid;
    private String levels;
    private String remark;
    private String time;
    private String name;
    private String avatar;

    public int getNotice() {
        return notice;
    }

    public int getRule() {
        return rule;
    }

    public int getApprove() {
        return approve;
    }

    public int getReport() {
        return report;
    }

    public int getTask() {
        return task;
    }

    public int getMeeting() {
        return meeting;
    }

    public int getVote() {
        return vote;
    }

    public int getEvent() {
        return event;
    }

    public int getPermission() {
        return permission;
    }

    public int getLog() {
        return log;
    }

    public int getRoster() {
        return roster;
    }

    public int getPersonnel() {
        return personnel;
    }

    public int getIs_done() {
        return is_done;
    }

    public int getCustomer() {
        return customer;
    }

    public int getSeller_manage() {
        return seller_manage;
    }

    public int getSupplier() {
        return supplier;
    }

    public int getIs_set() {
        return is_set;
    }

    public int getSet_num() {
        return set_num;
    }

    public List<String> getSign_detail() {
        return sign_detail;
    }

    public String getIs_work() {
        return is_work;
    }

    public String getManeuver_open() {
        return maneuver_open;
    }

    public String getSet_info() {
        return set_info;
    }

    public int getApprove_num() {
        return approve_num;
    }

    public void setIs_expire(String is_expire) {
        this.is_expire = is_expire;
    }

    public void setLatest_expire_time(String latest_expire_time) {
        this.latest_expire_time = latest_expire_time;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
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

    public String getLevels() {
        return levels;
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
