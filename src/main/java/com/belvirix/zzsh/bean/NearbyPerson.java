/*
 * Describes a person shown in the nearby list and passes it as a Parcelable. The fields are member
 * id, VIP type, names, distance, coordinates, remark, avatar, friend flag, store ids, auth, gender
 * and age. writeToParcel and the Parcel constructor handle thirteen Strings plus the store_id
 * list, with the list placed right after friends.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Description:附近的人
 */
public class NearbyPerson implements Parcelable {
    public String member_id;  //会员ID
    public String vip;  //vip类型
    public String name;
    public String nickname;
    public String distance;
    public String latitude;
    public String longitude;
    public String remark;
    public String avatar;
    /**
     * A String, so it must be compared against "0" and "1", not against ints.
     */
    public String friends;    //是否是好友（0：不是，1：是）
    /**
     * Has no initializer, so it is null until assigned. writeStringList records null and
     * createStringArrayList returns null, so null survives the round trip.
     */
    public List<String> store_id; //店铺ID
    public String auth;
    public String gender;
    public String age;

    /**
     * Not included in the parcel, so a copy rebuilt from a Parcel always has false.
     */
    public boolean isChecked; // 是否选中

    public NearbyPerson() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.member_id);
        dest.writeString(this.vip);
        dest.writeString(this.name);
        dest.writeString(this.nickname);
        dest.writeString(this.distance);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.remark);
        dest.writeString(this.avatar);
        dest.writeString(this.friends);
        dest.writeStringList(this.store_id);
        dest.writeString(this.auth);
        dest.writeString(this.gender);
        dest.writeString(this.age);
    }

    /**
     * Reads in write order; store_id comes back as a new ArrayList of Strings.
     */
    protected NearbyPerson(Parcel in) {
        this.member_id = in.readString();
        this.vip = in.readString();
        this.name = in.readString();
        this.nickname = in.readString();
        this.distance = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.remark = in.readString();
        this.avatar = in.readString();
        this.friends = in.readString();
        this.store_id = in.createStringArrayList();
        this.auth = in.readString();
        this.gender = in.readString();
        this.age = in.readString();
    }

    public static final Creator<NearbyPerson> CREATOR = new Creator<NearbyPerson>() {
        @Override
        public NearbyPerson createFromParcel(Parcel source) {
            return new NearbyPerson(source);
        }

        @Override
        public NearbyPerson[] newArray(int size) {
            return new NearbyPerson[size];
        }
    };
}
