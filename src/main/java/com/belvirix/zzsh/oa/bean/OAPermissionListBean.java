/*
 * Carries one selectable entry of a permission list as public fields through Parcel, writing and
 * reading its eleven fields in one fixed order.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAPermissionListBean implements Parcelable {

    public String id;
    public String name;
    public String type;
    public String logo_img;
    public int group_type;
    public int is_kernel;
    public String member_name;
    public String avatar;
    public int vip;
    /**
     * A selection flag that defaults to false; it is parcelled too, as the last value.
     */
    public boolean isselect = false;
    public String count;

    public OAPermissionListBean() {
    }

    /**
     * The read order differs from the declaration order: count follows is_kernel, as it does in
     * writeToParcel, so both methods must change together.
     */
    protected OAPermissionListBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.logo_img = in.readString();
        this.group_type = in.readInt();
        this.is_kernel = in.readInt();
        this.count = in.readString();
        this.member_name = in.readString();
        this.avatar = in.readString();
        this.vip = in.readInt();
        // The boolean travels as one byte; any non-zero byte reads as true, and writeToParcel only
        // writes 1 or 0.
        this.isselect = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.logo_img);
        dest.writeInt(this.group_type);
        dest.writeInt(this.is_kernel);
        dest.writeString(this.count);
        dest.writeString(this.member_name);
        dest.writeString(this.avatar);
        dest.writeInt(this.vip);
        dest.writeByte(this.isselect ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OAPermissionListBean> CREATOR = new Parcelable.Creator<OAPermissionListBean>() {
        @Override
        public OAPermissionListBean createFromParcel(Parcel source) {
            return new OAPermissionListBean(source);
        }

        @Override
        public OAPermissionListBean[] newArray(int size) {
            return new OAPermissionListBean[size];
        }
    };
}
