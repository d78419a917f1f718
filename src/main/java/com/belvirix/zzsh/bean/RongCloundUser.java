/*
 * Holds a messaging user's id, names and portrait URI; toString lists all four fields and prints
 * null for unset ones.
 */
package com.belvirix.zzsh.bean;

/**
 * 融云用户信息
 */
public class RongCloundUser {
    public String userId;
    public String name;
    public String nickname;
    public String portraitUri;
    @Override
    public String toString() {
        return "RongCloundUser{userId=" + userId + ", name=" + name + ", nickname=" + nickname + ", portraitUri=" + portraitUri + "}";
    }
}
