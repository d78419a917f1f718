/*
 * Holds one feed reply: ids, sender, optional addressee, message text and time, all strings.
 */
package com.belvirix.zzsh.bean;

/**
 * 朋友圈评论
 */
public class Replay {
    public String id;
    public String mid;
    public String member_id;
    public String nickname;
    public String to_member_id;
    public String to_nickname;
    public String msg;
    public String time;
}
