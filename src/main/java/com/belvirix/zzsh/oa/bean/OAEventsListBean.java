package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAEventsListBean implements Serializable {
    public String id;
    public int is_new;
    private String levels;
    private int department_leader;
    private String department_id;
    private List<String> myallgroup;
    private List<String> myjobclass;
    public String name;
    private String remark;
    public String avatar;
    public String time;
    private String year_work;
    private String latest_expire_time;
    private String combo_expire_time;
    private String type;
    private String approve_data;
    public String downPosition;
    private int is_set;
    private int set_num;
    private List<String> sign_detail;
    private String is_work;
    private String maneuver_open;
    private String set_info;
    public int over_going_task;
    private int task;
    private int approve;
    private int report;
    private int log;
    private int approve_num;
    private String is_expire;
    private String latitude;
    private String longitude;
    private String is_normal;
    private String status;
    private String dkdt;
    public String etime;
    public String explain;
    public List<String> pic;
    public String title;
    public String content;
    public String member_name;
    public String subject;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAvatar() {
        return avatar;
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

    public int getApprove_num() {
        return approve_num;
    }

    public void setIs_expire(String is_expire) {
        this.is_expire = is_expire;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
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
}
