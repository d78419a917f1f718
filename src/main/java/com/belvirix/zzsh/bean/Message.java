/*
 * Plain holder for a message entry: an int type, avatar, content and creation time string, exposed
 * through public fields and matching getters.
 */
package com.belvirix.zzsh.bean;

/**
 * 留言
 */
public class Message {
    public int type;
    public String avatar;
    public String content;
    public String createtime;

    public int getType() {
        return type;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }
}
