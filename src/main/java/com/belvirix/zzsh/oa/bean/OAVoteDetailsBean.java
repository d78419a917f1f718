/*
 * Serializable detail of one vote: its creator, time window, subject, multi-choice flag, members
 * and options. Every top-level field has a getter and setter. members is an ArrayList of
 * Parcelable OAVoteMemberBean, options is a list of OptionsBean rows, and flags such as is_multi,
 * status, check and vote stay strings.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OAVoteDetailsBean implements Serializable {
    public String avatar;
    public String member_name;
    public String time_start;
    public String time_end;
    public String subject;
    /**
     * is_multi is text, so a caller decides single or multiple choice by comparing strings, not by
     * reading a boolean.
     */
    public String is_multi;
    public String member_id;
    /**
     * members is declared as ArrayList rather than List, so setMembers must receive an ArrayList.
     * getMembers hands back that same list object, so changes to it alter this bean.
     */
    public java.util.ArrayList<OAVoteMemberBean> members;
    /**
     * options is returned by its getter as the same list that was stored, and each row keeps its
     * own count.
     */
    public List<OptionsBean> options;
    public String status;
    public String check;
    public String vote;
    /**
     * myallgroup is a single String here, while OAVoteListBean declares a field of the same name
     * as a list of strings.
     */
    public String myallgroup;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getTime_start() {
        return time_start;
    }

    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }

    public String getTime_end() {
        return time_end;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getIs_multi() {
        return is_multi;
    }

    public void setIs_multi(String is_multi) {
        this.is_multi = is_multi;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public java.util.ArrayList<OAVoteMemberBean> getMembers() {
        return members;
    }

    public void setMembers(java.util.ArrayList<OAVoteMemberBean> members) {
        this.members = members;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getVote() {
        return vote;
    }

    public void setVote(String vote) {
        this.vote = vote;
    }

    public String getMyallgroup() {
        return myallgroup;
    }

    public void setMyallgroup(String myallgroup) {
        this.myallgroup = myallgroup;
    }

    /** One option of the vote with its vote count; select tells whether the current member chose it. */
    public static class OptionsBean implements Serializable {
        /**
         * count is an int and reads as 0 when absent; select is a String, so whether the option
         * was chosen is tested as text.
         */
        public int count;
        public String id;
        public String image;
        public String option;
        public String select;
    }
}
