/*
 * Holds one meeting participant and passes it through a Parcel; the members list of
 * OAMeetingDetailsBean is rebuilt with this class's CREATOR.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 参会成员
 */

public class OAMeetingPartBean implements Parcelable {

    /**
     * member_id : 13  //string 成员id
     * member_name :    //string 成员名称
     * avatar : uploadfiles/2018/07/05/20180705100442266.jpg   //string 成员头像
     * status : 2   //string 评论状态
     * friend :               //int 是否好友 0不是 1是
     */

    public String member_id;
    public String member_name;
    public String name;
    public String avatar;
    public String status;
    public int friend;

    /**
     * Sets only member_name and avatar; member_id, name and status stay null and friend stays 0.
     */
    public OAMeetingPartBean(String member_name, String avatar) {
        this.member_name = member_name;
        this.avatar = avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes member_id, member_name, avatar, status and then friend; the Parcel constructor
        // reads these five in the same order, so any field added here needs the matching read at
        // the same position there.
        dest.writeString(this.member_id);
        dest.writeString(this.member_name);
        dest.writeString(this.avatar);
        dest.writeString(this.status);
        dest.writeInt(this.friend);
    }

    protected OAMeetingPartBean(Parcel in) {
        this.member_id = in.readString();
        this.member_name = in.readString();
        this.avatar = in.readString();
        this.status = in.readString();
        this.friend = in.readInt();
    }

    public static final Creator<OAMeetingPartBean> CREATOR = new Creator<OAMeetingPartBean>() {
        @Override
        public OAMeetingPartBean createFromParcel(Parcel source) {
            return new OAMeetingPartBean(source);
        }

        @Override
        public OAMeetingPartBean[] newArray(int size) {
            return new OAMeetingPartBean[size];
        }
    };
}
