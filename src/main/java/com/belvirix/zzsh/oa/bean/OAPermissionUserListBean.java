/*
 * Carries one user entry of a permission list as four public strings through Parcel, in the order
 * member_name, avatar, member_id, friend.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAPermissionUserListBean implements Parcelable {

    public String member_name;
    public String avatar;
    public String member_id;
    public String friend;

    /**
     * The only public constructor takes the fields in the order id, name, avatar, which differs
     * from the parcel order; friend stays null here.
     */
    public OAPermissionUserListBean(String member_id, String member_name, String avatar) {
        this.member_id = member_id;
        this.member_name = member_name;
        this.avatar = avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.member_name);
        dest.writeString(this.avatar);
        dest.writeString(this.member_id);
        dest.writeString(this.friend);
    }

    /**
     * Reads the four strings back in writeToParcel's order; a null string comes back null.
     */
    protected OAPermissionUserListBean(Parcel in) {
        this.member_name = in.readString();
        this.avatar = in.readString();
        this.member_id = in.readString();
        this.friend = in.readString();
    }

    public static final Parcelable.Creator<OAPermissionUserListBean> CREATOR = new Parcelable.Creator<OAPermissionUserListBean>() {
        @Override
        public OAPermissionUserListBean createFromParcel(Parcel source) {
            return new OAPermissionUserListBean(source);
        }

        @Override
        public OAPermissionUserListBean[] newArray(int size) {
            return new OAPermissionUserListBean[size];
        }
    };
}
