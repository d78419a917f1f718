/*
 * Data holder for one reply entry with read-only getters; all fields are Strings, and nearby has
 * no getter and is reached through its public field.
 */
package com.belvirix.zzsh.bean;

/**
 * 发现页留言
 */
public class DiscoverReplyBean {
    public String id;
    public String member_id;
    public String member_name;
    public String avatar;
    public String content;
    public String time;
    public String nearby;

    public String getId() {
        return id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
