/*
 * Holds one reply to a post, with optional target-member fields for replies addressed to someone
 * and two int counters for likes on the reply.
 */
package com.belvirix.zzsh.bean;

/**
 * 帖子评论
 */
public class MomentReplyBean {
    public String id;
    public String mid;
    public String msg;
    public String memberId;
    public String nickname;
    public String avatar;
    public String time;
    public String toMemberId;
    public String toNickname;
    public int replayLikeCount;
    public int replayLiked;
    public MomentReplyBean() {
    }
    /**
     * Parameter order is id, mid, msg, memberId, time, nickname, avatar; toMemberId and toNickname
     * stay null.
     */
    public MomentReplyBean(String id, String mid, String msg, String memberId, String time, String nickname, String avatar) {
        this.id = id;
        this.mid = mid;
        this.msg = msg;
        this.memberId = memberId;
        this.time = time;
        this.nickname = nickname;
        this.avatar = avatar;
    }
    /**
     * Takes time after avatar, unlike the shorter constructor, and passes its arguments on in that
     * constructor's order before setting the two target fields.
     */
    public MomentReplyBean(String id, String mid, String msg, String memberId, String nickname, String avatar, String time, String toMemberId, String toNickname) {
        this(id, mid, msg, memberId, time, nickname, avatar);
        this.toMemberId = toMemberId;
        this.toNickname = toNickname;
    }
}
