/*
 * Serializable snapshot of attendance state: setting counts, sign details, the active
 * OAAttendenceGropBean setting, a now string, a status, and the record_info and out_record_info
 * records as OAAttendanceRecordListBean. It also carries first and last flags, time bounds,
 * coordinates and int counts. The getters return the fields unchanged. is_expire and
 * latest_expire_time have only setters, and id, downPosition and over_going_task have no accessor.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OACurrentAttendanceInfo implements Serializable {
    public int is_set;
    public int set_num;
    /**
     * Here sign_detail holds SignDetainBean entries, not the plain strings used by
     * OAAttendanceSettingBean.
     */
    public List<SignDetainBean> sign_detail;
    public String is_work;
    public String maneuver_open;
    /**
     * Object fields stay null until assigned, and the getters return them without checks, so
     * callers must test for null.
     */
    public OAAttendenceGropBean set_info;
    public String now;
    public int status;
    public OAAttendanceRecordListBean out_record_info;
    public OAAttendanceRecordListBean record_info;
    public int is_first;
    public String change_time;
    public String earliest_time;
    public int is_last;
    public String latest_time;
    /**
     * This face_check is separate from the one inside set_info, and nothing keeps the two equal.
     */
    public String face_check;
    public String downPosition;
    public int over_going_task;
    public int task;
    public int approve;
    public int report;
    public int log;
    public int approve_num;
    public String id;
    public String is_expire;
    public String latest_expire_time;
    /**
     * The coordinates are Strings that the caller must parse.
     */
    public String latitude;
    public String longitude;

    public int getIs_set() {
        return is_set;
    }

    public int getSet_num() {
        return set_num;
    }

    public List<SignDetainBean> getSign_detail() {
        return sign_detail;
    }

    public String getIs_work() {
        return is_work;
    }

    public String getManeuver_open() {
        return maneuver_open;
    }

    public OAAttendenceGropBean getSet_info() {
        return set_info;
    }

    public String getNow() {
        return now;
    }

    public int getStatus() {
        return status;
    }

    public OAAttendanceRecordListBean getOut_record_info() {
        return out_record_info;
    }

    public OAAttendanceRecordListBean getRecord_info() {
        return record_info;
    }

    public int getIs_first() {
        return is_first;
    }

    public String getChange_time() {
        return change_time;
    }

    public String getEarliest_time() {
        return earliest_time;
    }

    public int getIs_last() {
        return is_last;
    }

    public String getLatest_time() {
        return latest_time;
    }

    public String getFace_check() {
        return face_check;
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

    public void setLatest_expire_time(String latest_expire_time) {
        this.latest_expire_time = latest_expire_time;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
