/*
 * Plain field holder for one entry in a list of likes, with no behavior.
 */
package com.belvirix.zzsh.bean;

/**
 * 点赞的人
 */
public class ALLLikeListBean {
    public String clickMember;
    public String avatar;
    public String nickname;
    public String time;
}
