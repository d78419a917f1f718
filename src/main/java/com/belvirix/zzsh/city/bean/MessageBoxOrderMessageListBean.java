/*
 * Parcelable order message with six strings and one int, written and read in one fixed order.
 */
package com.belvirix.zzsh.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单消息
 */
public class MessageBoxOrderMessageListBean implements Parcelable {
    public String order_id;
    public String message_title;
    public String message_body;
    public String message_time;
    /**
     * Kept as a string, not a boolean; this class does not interpret it.
     */
    public String is_read;
    public String x2;
    /**
     * The only int and the last value written and read, so it must stay last on both sides.
     */
    public int isNeedHead;

    public MessageBoxOrderMessageListBean() {
    }

    /**
     * Reads order_id through x2 as strings, then isNeedHead as an int; any mismatch with
     * writeToParcel shifts every later field.
     */
    protected MessageBoxOrderMessageListBean(Parcel in) {
        order_id = in.readString();
        message_title = in.readString();
        message_body = in.readString();
        message_time = in.readString();
        is_read = in.readString();
        x2 = in.readString();
        isNeedHead = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order_id);
        dest.writeString(message_title);
        dest.writeString(message_body);
        dest.writeString(message_time);
        dest.writeString(is_read);
        dest.writeString(x2);
        dest.writeInt(isNeedHead);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MessageBoxOrderMessageListBean> CREATOR = new Creator<MessageBoxOrderMessageListBean>() {
        @Override
        public MessageBoxOrderMessageListBean createFromParcel(Parcel in) {
            return new MessageBoxOrderMessageListBean(in);
        }
        @Override
        public MessageBoxOrderMessageListBean[] newArray(int size) {
            return new MessageBoxOrderMessageListBean[size];
        }
    };
}
