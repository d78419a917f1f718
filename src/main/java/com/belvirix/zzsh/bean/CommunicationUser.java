/*
 * Holds one contact or member record and implements Parcelable so it can be passed between Android
 * components. The Parcel constructor and writeToParcel share one field order: six Strings, a
 * boolean packed as a byte, two ints, then one more String. Public getters and setters wrap the
 * same public fields.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通讯录联系人/群成员
 */
public class CommunicationUser implements Parcelable {
    public String member_id;
    public String member_name;
    public String name;
    public String nickname;
    public String avatar;
    public String telephone;
    public boolean friend;
    public int auth;
    public int is_auth_look;
    public String friend_to_realname;

    public CommunicationUser() {
    }

    protected CommunicationUser(Parcel in) {
        member_id = in.readString();
        member_name = in.readString();
        name = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        telephone = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes 1 for true and 0 for false, so a
        // round trip keeps the value.
        friend = in.readByte() != 0;
        // auth and is_auth_look are read as ints right after the boolean byte, mirroring the write
        // order; swapping them in only one method would exchange their values.
        auth = in.readInt();
        is_auth_look = in.readInt();
        // friend_to_realname is last in both methods; a new field has to go at the same position
        // in each.
        friend_to_realname = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(member_id);
        dest.writeString(member_name);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(telephone);
        dest.writeByte((byte) (friend ? 1 : 0));
        dest.writeInt(auth);
        dest.writeInt(is_auth_look);
        dest.writeString(friend_to_realname);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild this type, and arrays of it, from a
     * Parcel.
     */
    public static final Creator<CommunicationUser> CREATOR = new Creator<CommunicationUser>() {
        @Override
        public CommunicationUser createFromParcel(Parcel in) {
            return new CommunicationUser(in);
        }
        @Override
        public CommunicationUser[] newArray(int size) {
            return new CommunicationUser[size];
        }
    };

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public boolean getFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    /**
     * is_auth_look has a getter but no setter; code that changes it writes the public field
     * directly.
     */
    public int getIs_auth_look() {
        return is_auth_look;
    }

    public String getFriend_to_realname() {
        return friend_to_realname;
    }

    public void setFriend_to_realname(String friend_to_realname) {
        this.friend_to_realname = friend_to_realname;
    }
}
