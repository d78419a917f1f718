/*
 * Holds the integer privacy switches that SettingGetPrivacyBiz parses from its response;
 * SettingUpdatePrivacyBiz uses these same names as request keys when saving changes.
 */
package com.belvirix.zzsh.setting.bean;

/**
 * 隐私设置
 */
public class PrivacyBean {
    public int nearby;
    public int meminfo_to_stranger;
    public int receive_msg_from_stranger;
    public int is_friend_phone;
    public int friend_to_realname;
    public int look_all_moments;
    public int stranger_to_circle;
    public int stranger_to_card;
    public int stranger_to_work;
    public int stranger_to_photo;
    public int look_card;
    public int look_work;
    public int look_album;
}
