/*
 * Carries the user summary for the personal sales home page (ids, avatar paths, auth and VIP
 * flags, order count, cash text, combo and attachment counts) and passes it between Android
 * components as a Parcelable. Every field is a String, and writeToParcel and the Parcel
 * constructor handle the same fifteen fields in the same order, so the two must be edited
 * together.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description :个人销售主页用户信息Bean
 */
public class MyIndexBean implements Parcelable {
    /**
     * member_id : 1
     * avatar : /upload/default/member-head-2016-12-06081331.png
     * avatar_thumb : /upload/default/member-head-2016-12-06081331.png
     * auth : 0
     * vip : 0
     * gender : 男
     * nickname :
     * name :
     * member_name :
     * has_paypwd : 0
     * order_num : 2
     * cash : ¥0.00
     * combo_count : 0
     * attach_count : 1
     */
    public String member_id;
    public String avatar;
    public String avatar_thumb;
    public String auth;
    public String vip;
    public String gender;
    public String nickname;
    public String name;
    public String member_name;
    public String has_paypwd;
    public String order_num;
    /**
     * Holds preformatted display text such as the sample ¥0.00, not a number.
     */
    public String cash;
    public String combo_count;
    public String attach_count;
    /**
     * Absent from the sample payload above but still parceled, last after attach_count.
     */
    public String face_img;

    public MyIndexBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.member_id);
        dest.writeString(this.avatar);
        dest.writeString(this.avatar_thumb);
        dest.writeString(this.auth);
        dest.writeString(this.vip);
        dest.writeString(this.gender);
        dest.writeString(this.nickname);
        dest.writeString(this.name);
        dest.writeString(this.member_name);
        dest.writeString(this.has_paypwd);
        dest.writeString(this.order_num);
        dest.writeString(this.cash);
        dest.writeString(this.combo_count);
        dest.writeString(this.attach_count);
        dest.writeString(this.face_img);
    }

    /**
     * Reads in the exact order writeToParcel wrote. Because every field is a String, swapping two
     * reads would silently swap those values without any error.
     */
    protected MyIndexBean(Parcel in) {
        this.member_id = in.readString();
        this.avatar = in.readString();
        this.avatar_thumb = in.readString();
        this.auth = in.readString();
        this.vip = in.readString();
        this.gender = in.readString();
        this.nickname = in.readString();
        this.name = in.readString();
        this.member_name = in.readString();
        this.has_paypwd = in.readString();
        this.order_num = in.readString();
        this.cash = in.readString();
        this.combo_count = in.readString();
        this.attach_count = in.readString();
        this.face_img = in.readString();
    }

    /**
     * Static CREATOR that Android uses to turn a Parcel back into a MyIndexBean or an array of
     * them.
     */
    public static final Creator<MyIndexBean> CREATOR = new Creator<MyIndexBean>() {
        @Override
        public MyIndexBean createFromParcel(Parcel source) {
            return new MyIndexBean(source);
        }

        @Override
        public MyIndexBean[] newArray(int size) {
            return new MyIndexBean[size];
        }
    };
}
