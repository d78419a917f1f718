/*
 * Holds one map point with its owner; latitude and longitude are Strings, so they must be parsed
 * to doubles before use with a map or location API, and is_open is a String flag.
 */
package com.belvirix.zzsh.bean;

/**
 * 地图上的宝藏
 */
public class DiscoverTreasureListBean {
    public String id;
    public String member_id;
    public String nickname;
    public String avatar;
    public String latitude;
    public String longitude;
    public String is_open;

    public String getId() {
        return id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getIs_open() {
        return is_open;
    }
}
