/*
 * Wraps a list of reply entries, each a ReplyBean with public fields plus matching getters and
 * setters. The list starts empty rather than null, so callers can iterate it without a null check.
 */
package com.belvirix.zzsh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头评论列表
 */
public class CameraReplyListInfo {
    public List<ReplyBean> list = new ArrayList<>();

    /**
     * Each accessor reads or writes the same public field, so a setter call and a direct
     * assignment have the same effect.
     */
    public static class ReplyBean {
        public String id;
        public String member_id;
        public String avatar;
        public String name;
        public String nickname;
        public String reply_name;
        public String reply_nickname;
        public String msg;
        public String time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * reply_name and reply_nickname have getters but no setters; they can still be assigned
         * through their public fields.
         */
        public String getReply_name() {
            return reply_name;
        }

        public String getReply_nickname() {
            return reply_nickname;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
