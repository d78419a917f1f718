/*
 * Holds one entry of a message list and carries it between Android components through a Parcel; by
 * the field comments, type "0" marks the message unread and "1" read. The Parcel constructor and
 * writeToParcel must handle the eight fields in the same order: seven strings, then the long
 * timestamp.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息列表
 */

public class OALogListBean implements Parcelable {

    /**
     * id : 135
     * member_name :
     * avatar :
     * time : 3-21
     * title : 2223
     * description : 3332
     * type : 0
     */
    public String id; //string 消息ID
    public String member_name; //string 用户名称
    public String avatar; //string 用户头像
    public String time; //string 消息时间
    public String title; //string 消息标题
    public String description; //string 消息内容
    public String type; //string 消息类型 0未读 1已读
    public long last_time; //long 消息时间戳

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a new field must go at
     * the same position in both methods; otherwise every later value is read from the wrong slot.
     */
    protected OALogListBean(Parcel in) {
        id = in.readString();
        member_name = in.readString();
        avatar = in.readString();
        time = in.readString();
        title = in.readString();
        description = in.readString();
        type = in.readString();
        last_time = in.readLong();
    }

    public static final Creator<OALogListBean> CREATOR = new Creator<OALogListBean>() {
        @Override
        public OALogListBean createFromParcel(Parcel in) {
            return new OALogListBean(in);
        }

        @Override
        public OALogListBean[] newArray(int size) {
            return new OALogListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(member_name);
        dest.writeString(avatar);
        dest.writeString(time);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(type);
        dest.writeLong(last_time);
    }
}
