/*
 * Carries one list item's data as ten public String fields, times included, so any parsing or
 * formatting of those values falls to the code that reads them. Only id and status have both a
 * getter and a setter; each leave_ field has a setter alone and is read through the public field.
 * Implementing Serializable lets a whole item be written with Java serialization, which each field
 * supports since all are Strings.
 */
package com.belvirix.zzsh.oa.approve.model;

import java.io.Serializable;
import java.util.List;

public class SignLeaveItemBean implements Serializable {
    public String id;
    public String status;
    public String leave_title;
    public String leave_avatar;
    public String leave_dep_name;
    public String leave_name;
    public String leave_create_time;
    public String leave_start_time;
    public String leave_end_time;
    /**
     * leave_time is kept apart from the start and end fields; nothing here derives it from them.
     */
    public String leave_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLeave_title(String leave_title) {
        this.leave_title = leave_title;
    }

    public void setLeave_avatar(String leave_avatar) {
        this.leave_avatar = leave_avatar;
    }

    public void setLeave_dep_name(String leave_dep_name) {
        this.leave_dep_name = leave_dep_name;
    }

    public void setLeave_name(String leave_name) {
        this.leave_name = leave_name;
    }

    public void setLeave_create_time(String leave_create_time) {
        this.leave_create_time = leave_create_time;
    }

    public void setLeave_start_time(String leave_start_time) {
        this.leave_start_time = leave_start_time;
    }

    public void setLeave_end_time(String leave_end_time) {
        this.leave_end_time = leave_end_time;
    }

    public void setLeave_time(String leave_time) {
        this.leave_time = leave_time;
    }
}
