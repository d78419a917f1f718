/*
 * Holds one system announcement (id, title, source id, time, read flag and body) as six strings
 * and moves it between Android components as a Parcelable. The no-argument constructor leaves
 * everything null. The Parcel constructor reads the fields back in the order writeToParcel writes
 * them.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系统公告列表
 */
public class OASystemAnnouncementListBean implements Parcelable {
    /**
     * 	系统公告ID
     */
    public String id;
    /**
     * 	系统公告标题
     */
    public String title;
    /**
     * 	系统公告ID
     */
    public String source_id;
    /**
     * 	时间
     */
    public String time;
    /**
     * 已读:1
     */
    public String read;
    /**
     * 内容
     */
    public String body;

    public OASystemAnnouncementListBean() {
    }

    /**
     * Fields come back in declaration order because writeToParcel writes them in that order. A
     * null body comes back as null.
     */
    protected OASystemAnnouncementListBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        source_id = in.readString();
        time = in.readString();
        read = in.readString();
        body = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(source_id);
        dest.writeString(time);
        dest.writeString(read);
        dest.writeString(body);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OASystemAnnouncementListBean> CREATOR = new Creator<OASystemAnnouncementListBean>() {
        @Override
        public OASystemAnnouncementListBean createFromParcel(Parcel in) {
            return new OASystemAnnouncementListBean(in);
        }

        @Override
        public OASystemAnnouncementListBean[] newArray(int size) {
            return new OASystemAnnouncementListBean[size];
        }
    };
}
