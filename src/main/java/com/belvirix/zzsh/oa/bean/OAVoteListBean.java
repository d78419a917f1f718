/*
 * Vote list row that also carries member, approval and attendance fields, passed between Android
 * components as a Parcelable. It writes the whole object as one Gson JSON string and parses it
 * back. Because the parcel holds JSON, every public field, lists included, makes the trip under
 * its Java name with no hand-kept read and write order. Accessors are uneven: some fields have a
 * getter and setter, some only one of them, and some neither.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAVoteListBean implements android.os.Parcelable {
    /**
     * vote, check, time_end, time_start and member_id sit above the parcel code but travel through
     * the JSON like every other field.
     */
    public String vote;
    public String check;
    public String time_end;
    public String time_start;
    public String member_id;
        /** Parcelled as its JSON text. */
        public int describeContents() {
            return 0;
        }

        public void writeToParcel(android.os.Parcel dest, int flags) {
            // A new Gson serializes the object on each call, and flags are ignored because the one
            // JSON string carries all the state.
            dest.writeString(new com.google.gson.Gson().toJson(this));
        }

        public static final android.os.Parcelable.Creator<OAVoteListBean> CREATOR = new android.os.Parcelable.Creator<OAVoteListBean>() {
            public OAVoteListBean createFromParcel(android.os.Parcel in) {
                // Reads the single string that writeToParcel wrote. A null string yields a null
                // bean, since Gson returns null for null input.
                return new com.google.gson.Gson().fromJson(in.readString(), OAVoteListBean.class);
            }

            public OAVoteListBean[] newArray(int size) {
                return new OAVoteListBean[size];
            }
        };

    public String id;
    public String member_name;
    /**
     * is_new and department_leader are ints and come back as 0 when the JSON lacks them.
     */
    public int is_new;
    public String levels;
    public int department_leader;
    public String department_id;
    /**
     * myallgroup and myjobclass are lists of strings and stay null, not empty, when absent.
     */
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
    public String is_normal;
    public String status;
    public String dkdt;
    public String etime;
    public String explain;
    public String title;
    public String subject;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * remark, time and latest_expire_time have setters but no getters in this class.
     */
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
