/*
 * Friend request record held in public fields, with the request's type and status stored as ints.
 */
package com.belvirix.zzsh.bean;

/**
 * 好友申请
 */
public class ApplyFriend {
    public String id;
    public String member_id;
    public String friend_id;
    public String apply_member_id;
    public String nickname;
    public String avatar;
    public String apply_msg;
    public String phone_name;
    public int apply_type;
    public int apply_status;
}
