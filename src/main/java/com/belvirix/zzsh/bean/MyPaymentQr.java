/*
 * Holds the data behind a member's payment-receiving QR code (identity, names, avatar and the
 * payqr content) and passes it as a Parcelable. The only declared constructor takes a Parcel, so
 * Java supplies no no-arg constructor. writeToParcel writes the six String fields in the order
 * that constructor reads them.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的收款二维码
 */
public class MyPaymentQr implements Parcelable {
    public String member_id; //会员ID
    public String member_name; //会员名称
    public String name; //真实姓名
    public String nickname; //昵称
    public String avatar; //头像
    public String payqr; //会员二维码转URL路径的内容

    /**
     * Reads the six strings in write order; a null field written by writeString comes back as
     * null.
     */
    protected MyPaymentQr(Parcel in) {
        member_id = in.readString();
        member_name = in.readString();
        name = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        payqr = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(member_id);
        dest.writeString(member_name);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(payqr);
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<MyPaymentQr> CREATOR = new Creator<MyPaymentQr>() {
        @Override
        public MyPaymentQr createFromParcel(Parcel in) {
            return new MyPaymentQr(in);
        }

        @Override
        public MyPaymentQr[] newArray(int size) {
            return new MyPaymentQr[size];
        }
    };
}
