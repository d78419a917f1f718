/*
 * One row of the approval list: twenty-nine public fields, with getters and setters for a subset,
 * and Serializable so a row can be written with Java serialization. ApproveNotifyToMeFragment
 * reads id and approve_type to open the detail screen and sums new_read across a page into an
 * unread count. Fields without accessors, such as name, phone or department_name, are reached only
 * through the public fields.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class ApproveListBean implements Serializable {
    public String name;
    public String nickname;
    public String auth;
    public String tag;
    public String avatar;
    public String phone;
    /**
     * Passed as extra:id when a row is opened.
     */
    public String id;
    public String friend;
    public String department_id;
    public String department_name;
    public String myjobclass;
    public String sup_name;
    public String charger_name;
    public String levels;
    /**
     * Passed as the detail screen's title only when it is non-empty.
     */
    public String approve_type;
    public String status;
    public String title;
    /**
     * Added up per page by ApproveNotifyToMeFragment; as an int it is 0 in a new instance.
     */
    public int new_read;
    public String bundle;
    public int is_new;
    public int level_status;
    public String next_checker;
    /**
     * Held as an int, while time is a String; nothing here converts between them.
     */
    public int update_time;
    public String member_name;
    public String time;
    public int level;
    public String type;
    public String searchTitle;
    public String data;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApprove_type() {
        return approve_type;
    }

    public void setApprove_type(String approve_type) {
        this.approve_type = approve_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNew_read() {
        return new_read;
    }

    public void setNew_read(int new_read) {
        this.new_read = new_read;
    }

    public String getBundle() {
        return bundle;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public int getLevel_status() {
        return level_status;
    }

    public void setLevel_status(int level_status) {
        this.level_status = level_status;
    }

    public String getNext_checker() {
        return next_checker;
    }

    public void setNext_checker(String next_checker) {
        this.next_checker = next_checker;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
