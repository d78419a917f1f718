/*
 * Holds one follower or followed entry for a list; mType is an int while the relation flags
 * is_follow and is_fans are Strings.
 */
package com.belvirix.zzsh.bean;

/**
 * 粉丝/关注
 */
public class FansInfo {
    public String id;
    public String name;
    public String nickname;
    /**
     * mType is the only int field; nothing here reads or checks it, so its meaning is set by the
     * calling code.
     */
    public int mType;
    public String avatar;
    public String follow_member_id;
    public String member_id;
    public String is_follow;
    public String is_fans;
    public FansInfo() {
    }
    /**
     * Sets every field except nickname, which stays null until setNickname or a direct assignment;
     * its argument order differs from the field order, with id passed last.
     */
    public FansInfo(String name, int mType, String avatar, String follow_member_id, String member_id, String is_follow, String is_fans, String id) {
        this.name = name;
        this.mType = mType;
        this.avatar = avatar;
        this.follow_member_id = follow_member_id;
        this.member_id = member_id;
        this.is_follow = is_follow;
        this.is_fans = is_fans;
        this.id = id;
    }
    public int getmType() {
        return mType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFollow_member_id() {
        return follow_member_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public String getIs_fans() {
        return is_fans;
    }
}
