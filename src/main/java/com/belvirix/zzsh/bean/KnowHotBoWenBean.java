/*
 * Data holder for one post; counts such as likesCount and replyCount are Strings, and contentType
 * is a String too.
 */
package com.belvirix.zzsh.bean;

/**
 * 帖子(动态)
 */
public class KnowHotBoWenBean {
    public String mid;
    public String memberId;
    public String avatar;
    public String nickname;
    public String content;
    public String searchContent;
    public String contentType;
    public String mPic;
    public String moviePic;
    public String addTime;
    public String time;
    public String likesCount;
    public String replyCount;
    public String url;
}
