package com.belvirix.zzsh.bean;

/**
 * 朋友圈消息详情
 */
public class MomentsNewsDetailsBean {
    public String mid;
    public String member_id;
    public String nickname;
    public String avatar;
    public String content;
    public String time;
}
