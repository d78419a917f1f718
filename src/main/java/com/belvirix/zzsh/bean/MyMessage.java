/*
 * Describes one personal message (sender and receiver, linked order, type code, title, body, time,
 * avatar, unread count and a url) and carries it between Android components as a Parcelable. It
 * has no Parcel constructor. Instead, CREATOR builds an empty instance with the implicit no-arg
 * constructor and assigns each field as it reads, mirroring the write order in writeToParcel.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description : 个人消息
 */
public class MyMessage implements Parcelable {

    /**
     * 消息ID
     */
    public String message_id;
    /**
     * 来自消息会员ID 0为系统消息
     */
    public String from_member_id;
    /**
     * 来自消息会员名称 空为系统消息
     */
    public String from_member_name;
    /**
     * 发送对方会员ID
     */
    public String to_member_id;
    /**
     * 发送对方会员名
     */
    public String to_member_name;
    /**
     * 订单ID
     */
    public String order_id;
    /**
     * 消息类型 0:系统1订单,2购物车,3朵币,4vip,5我的,6商家入驻,7消息,8趣购
     */
    public int message_type;
    /**
     * 消息标题
     */
    public String message_title;
    /**
     * 消息内容
     */
    public String message_body;
    /**
     * 消息生成时间
     */
    public String message_time;
    /**
     * 系统消息有效
     */
    public String avatar;
    /**
     * 未读消息数量
     */
    public String msg_count;

    /**
     * Parceled last, after msg_count, in both directions.
     */
    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message_id);
        dest.writeString(this.from_member_id);
        dest.writeString(this.from_member_name);
        dest.writeString(this.to_member_id);
        dest.writeString(this.to_member_name);
        dest.writeString(this.order_id);
        dest.writeInt(this.message_type);
        dest.writeString(this.message_title);
        dest.writeString(this.message_body);
        dest.writeString(this.message_time);
        dest.writeString(this.avatar);
        dest.writeString(this.msg_count);
        dest.writeString(this.url);
    }

    public static final Creator<MyMessage> CREATOR = new Creator<MyMessage>() {
        @Override
        public MyMessage createFromParcel(Parcel in) {
            // Fields are filled one by one in write order, and the instance is complete only after
            // the last read, url.
            MyMessage bean = new MyMessage();
            bean.message_id = in.readString();
            bean.from_member_id = in.readString();
            bean.from_member_name = in.readString();
            bean.to_member_id = in.readString();
            bean.to_member_name = in.readString();
            bean.order_id = in.readString();
            bean.message_type = in.readInt();
            bean.message_title = in.readString();
            bean.message_body = in.readString();
            bean.message_time = in.readString();
            bean.avatar = in.readString();
            bean.msg_count = in.readString();
            bean.url = in.readString();
            return bean;
        }

        @Override
        public MyMessage[] newArray(int size) {
            return new MyMessage[size];
        }
    };

}
