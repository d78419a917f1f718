package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a meeting list. type is an int: 1 my meetings, 2 company meetings awaiting approval,
 * 3 company meetings. is_new is 0 or 1.
 */
public class OAMeetingListBean implements Parcelable {

    /**
     * id : 27
     * title : 待审批会议标题
     * content : 暂未开启任何会议
     * avatar :
     * name :
     * time : 2023-06-26 14:24:11
     * status :
     * type : 1   //1:我的会议 2:公司待审会议 3:公司会议
     * is_new : int : 公司待审新增标识  0无 1有
     */

    public String id; //string 会议id
    public String title; //string 主题标题
    public String content; //string 主题内容
    public String avatar; // string 创建者头像
    public String name; // string 创建者
    public String time; // string 时间
    public String status; // string 会议状态
    public int type; // int 类型 1:我的会议 2:公司待审会议 3:公司会议
    public int is_new; // int 公司待审新增标识  0无 1有

    /**
     * Seven strings, then type and is_new as ints. The Parcel constructor must read them in this
     * same order and with the same types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.avatar);
        dest.writeString(this.name);
        dest.writeString(this.time);
        dest.writeString(this.status);
        dest.writeInt(this.type);
        dest.writeInt(this.is_new);
    }

    /**
     * Strings stay null and type and is_new start at 0, which matches none of the type values 1 to
     * 3.
     */
    public OAMeetingListBean() {
    }

    protected OAMeetingListBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.avatar = in.readString();
        this.name = in.readString();
        this.time = in.readString();
        this.status = in.readString();
        this.type = in.readInt();
        this.is_new = in.readInt();
    }

    public static final Creator<OAMeetingListBean> CREATOR = new Creator<OAMeetingListBean>() {
        @Override
        public OAMeetingListBean createFromParcel(Parcel source) {
            return new OAMeetingListBean(source);
        }

        @Override
        public OAMeetingListBean[] newArray(int size) {
            return new OAMeetingListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
