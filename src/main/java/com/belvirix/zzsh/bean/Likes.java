/*
 * Data holder of four Strings describing one member.
 */
package com.belvirix.zzsh.bean;

/**
 * 点赞的人
 */
public class Likes {
    public String member_id;
    public String name;
    public String nickname;
    public String avatar;
}
