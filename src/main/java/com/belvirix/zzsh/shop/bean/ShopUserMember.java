/*
 * Holds one member record as five public strings and lets it travel through a Parcel. The Parcel
 * constructor must read the fields in exactly the order writeToParcel writes them, so a new field
 * has to be added at the same position in both.
 */
package com.belvirix.zzsh.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 成员(审批人/抄送人)
 */
public class ShopUserMember implements Parcelable {
    public String id;
    public String member_id;
    public String name;
    public String nickname;
    public String avatar;

    public ShopUserMember() {
    }

    /**
     * Used by CREATOR below. A null string written by writeToParcel comes back as null.
     */
    protected ShopUserMember(Parcel in) {
        id = in.readString();
        member_id = in.readString();
        name = in.readString();
        nickname = in.readString();
        avatar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(member_id);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild the object. newArray
     * only allocates an array of nulls.
     */
    public static final Creator<ShopUserMember> CREATOR = new Creator<ShopUserMember>() {
        @Override
        public ShopUserMember createFromParcel(Parcel in) {
            return new ShopUserMember(in);
        }
        @Override
        public ShopUserMember[] newArray(int size) {
            return new ShopUserMember[size];
        }
    };

    /**
     * Accessors exist only for member_id, name and avatar. Code reads and writes id and nickname
     * through the public fields.
     */
    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
