/*
 * Data holder of ten String flags; none is a boolean, so callers compare text values.
 */
package com.belvirix.zzsh.bean;

/**
 * 好友/查看实名关系
 */
public class LookAuthBean {
    public String is_friend;
    public String friend_offrmind;
    public String friend_auth;
    public String is_offrmind;
    public String is_friend_apply;
    public String friend_apply;
    public String is_fans;
    public String my_follow;
    public String follow_offrmind;
    public String is_auth_look;
}
