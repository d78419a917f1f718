/*
 * Holds one feed notification: the post mid, the acting member, content and time.
 */
package com.belvirix.zzsh.bean;

/**
 * 朋友圈消息详情
 */
public class MomentsNewsDetailsBean {
    /** 消息记录ID（动态详情里没有） */
    public String id;
    public String mid;
    public String member_id;
    public String nickname;
    public String avatar;
    public String content;
    public String time;
}
