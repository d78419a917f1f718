/*
 * Public-field row for a letter-sorted list, holding a display name, its index letter, two int
 * flags and contact fields. It is written to and rebuilt from an Android Parcel in one fixed
 * order.
 */
package com.belvirix.zzsh.group.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SortModel implements Parcelable {

    public String name;//显示的数据
    /**
     * PinyinComparator orders rows by this field alone and calls equals on it, so it must be
     * non-null before sorting.
     */
    public String letter;// 拼音的首字母
    /**
     * auth and isAuthLook are ints sent with writeInt. A new instance starts both at 0, which for
     * isAuthLook means viewable.
     */
    public int auth;// 用户认证信息
    public int isAuthLook;// 是否可以查看用户认证信息 0可以 1不可以
    public String phone;
    public String avatar;
    public String id;
    public String friend_to_realname;// 好友备注名称
    public String nickname;// 用户昵称

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in exactly this sequence, with the two ints third and
        // fourth.
        dest.writeString(this.name);
        dest.writeString(this.letter);
        dest.writeInt(this.auth);
        dest.writeInt(this.isAuthLook);
        dest.writeString(this.phone);
        dest.writeString(this.avatar);
        dest.writeString(this.id);
        dest.writeString(this.friend_to_realname);
        dest.writeString(this.nickname);
    }

    public SortModel() {
    }

    protected SortModel(Parcel in) {
        this.name = in.readString();
        this.letter = in.readString();
        this.auth = in.readInt();
        this.isAuthLook = in.readInt();
        this.phone = in.readString();
        this.avatar = in.readString();
        this.id = in.readString();
        this.friend_to_realname = in.readString();
        this.nickname = in.readString();
    }

    public static final Parcelable.Creator<SortModel> CREATOR = new Parcelable.Creator<SortModel>() {
        public SortModel createFromParcel(Parcel source) {
            return new SortModel(source);
        }

        public SortModel[] newArray(int size) {
            return new SortModel[size];
        }
    };
}
