/*
 * Parcels a contact application entry made of five strings, through a public no-argument
 * constructor and a protected Parcel constructor.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneContactApplyBean implements Parcelable {


    public String member_id;
    private String member_name;
    private String avatar;
    private String nickname;
    private String name;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.member_id);
        dest.writeString(this.member_name);
        dest.writeString(this.avatar);
        dest.writeString(this.nickname);
        dest.writeString(this.name);
    }

    /**
     * Lets code create an instance directly; CREATOR uses the Parcel constructor instead.
     */
    public PhoneContactApplyBean() {
    }

    /**
     * Reads the five strings in the order writeToParcel writes them, so a change to either list
     * must be mirrored in the other.
     */
    protected PhoneContactApplyBean(Parcel in) {
        this.member_id = in.readString();
        this.member_name = in.readString();
        this.avatar = in.readString();
        this.nickname = in.readString();
        this.name = in.readString();
    }

    /**
     * The Parcelable machinery looks up this field by name, so it must stay public, static and
     * final and keep the name CREATOR.
     */
    public static final Parcelable.Creator<PhoneContactApplyBean> CREATOR = new Parcelable
            .Creator<PhoneContactApplyBean>() {
        @Override
        public PhoneContactApplyBean createFromParcel(Parcel source) {
            return new PhoneContactApplyBean(source);
        }

        @Override
        public PhoneContactApplyBean[] newArray(int size) {
            return new PhoneContactApplyBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
