/*
 * Serializable holder of int fields named after modules (notice, rule, approve, report, task,
 * meeting, vote, event and others), followed by sign-in setting, expiry, location, shift-time and
 * member fields. The accessors only return or assign fields. Fields with no accessor, such as
 * can_get_task, over_going_task, data, bundle, downPosition, device_status and id, are read from
 * the public field.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAHomeNoticationMessageBean implements Serializable {
    /**
     * Each module field is an int that defaults to 0 when never set, so an absent value reads the
     * same as a zero.
     */
    public int notice;
    public int rule;
    public int approve;
    public int report;
    public int task;
    public int meeting;
    public int vote;
    public int event;
    public int permission;
    public int can_get_task;
    public int log;
    public int roster;
    public int personnel;
    public int is_done;
    public int customer;
    public int seller_manage;
    public int supplier;
    public int over_going_task;
    /**
     * data stays null unless assigned; nothing here replaces it with an empty list.
     */
    public List<String> data;
    public String bundle;
    public String downPosition;
    public int is_set;
    public int set_num;
    /**
     * sign_detail and set_info have the same List<String> and String shapes as in
     * OAAttendanceSettingBean, so values can be copied field by field between those two beans.
     */
    public List<String> sign_detail;
    public String is_work;
    public String maneuver_open;
    public String set_info;
    public int approve_num;
    public int device_status;
    public String id;
    /**
     * is_expire and latest_expire_time have setters but no getters, like remark, time, name and
     * avatar below.
     */
    public String is_expire;
    public String latest_expire_time;
    /**
     * The coordinates are Strings that callers must parse.
     */
    public String latitude;
    public String longitude;
    public String etime;
    public String stime;
    public String sign_pid;
    public String levels;
    public String remark;
    public String time;
    public String name;
    public String avatar;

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
