/*
 * Identifies one member who liked a post by id, nickname and avatar.
 */
package com.belvirix.zzsh.bean;

/**
 * 帖子点赞的人
 */
public class MomentLikeBean {
    public String memberId;
    public String nickname;
    public String avatar;
}
