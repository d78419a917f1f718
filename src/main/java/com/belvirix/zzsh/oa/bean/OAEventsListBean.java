/*
 * Serializable holder that combines list-row fields (id, is_new, title, content, member_name,
 * subject, pic) with the member, attendance-setting and sign-record fields also found in
 * OAAttendanceSettingBean and OAAttendanceRecordListBean. Each accessor is a plain pass-through.
 * Fields such as id, is_new, title, content, member_name, subject, pic, etime and explain have no
 * accessor and must be read from the public field.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAEventsListBean implements Serializable {
    public String id;
    /**
     * is_new is an int, unlike the String status fields, so callers test it as a number.
     */
    public int is_new;
    public String levels;
    public int department_leader;
    public String department_id;
    public List<String> myallgroup;
    public List<String> myjobclass;
    public String name;
    public String remark;
    public String avatar;
    public String time;
    public String year_work;
    public String latest_expire_time;
    public String combo_expire_time;
    public String type;
    public String approve_data;
    public String downPosition;
    public int is_set;
    public int set_num;
    /**
     * sign_detail is a List<String> and set_info a String, the same shapes as in
     * OAAttendanceSettingBean and unlike OACurrentAttendanceInfo.
     */
    public List<String> sign_detail;
    public String is_work;
    public String maneuver_open;
    public String set_info;
    public int over_going_task;
    public int task;
    public int approve;
    public int report;
    public int log;
    public int approve_num;
    public String is_expire;
    public String latitude;
    public String longitude;
    /**
     * is_normal, status and dkdt are Strings with getters, while etime and explain beside them
     * have none.
     */
    public String is_normal;
    public String status;
    public String dkdt;
    public String etime;
    public String explain;
    /**
     * pic stays null unless assigned, so callers must handle null as well as an empty list.
     */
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

    /**
     * Only name and avatar have both a getter and a setter; remark, time, latest_expire_time and
     * is_expire have setters only.
     */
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

    /**
     * latitude and longitude are Strings, so callers parse them before use.
     */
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
