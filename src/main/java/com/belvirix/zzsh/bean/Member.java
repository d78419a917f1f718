/*
 * Data holder of five Strings for one member.
 */
package com.belvirix.zzsh.bean;

/**
 * 朋友圈主人
 */
public class Member {
    public String member_id;
    public String nickname;
    public String name;
    public String avatar;
    public String cover;
}
