/*
 * Holds one entry of the permission activity list: group, member, time, activity text and the
 * is_new flag (1 new, 0 not). The entry is passed through a Parcel.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通讯录 -> 权限动态列表
 */
public class OAPermissionDynamicBean implements Parcelable {

    /**
     * group_name : 群组名字
     * member_name : 成员名字
     * time : 时间
     * dynamic : 动态
     * is_new : 0/1  1新增 0没有新增
     */

    public String group_name;
    public String member_name;
    public String time;
    public String dynamic;
    public int is_new;

    /**
     * Writes four strings and then the int; the Parcel constructor reads them in the same order,
     * so a field added on one side must be added at the same position on the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.group_name);
        dest.writeString(this.member_name);
        dest.writeString(this.time);
        dest.writeString(this.dynamic);
        dest.writeInt(this.is_new);
    }

    /**
     * Leaves all strings null and is_new at 0.
     */
    public OAPermissionDynamicBean() {
    }

    protected OAPermissionDynamicBean(Parcel in) {
        this.group_name = in.readString();
        this.member_name = in.readString();
        this.time = in.readString();
        this.dynamic = in.readString();
        this.is_new = in.readInt();
    }

    public static final Creator<OAPermissionDynamicBean> CREATOR = new Creator<OAPermissionDynamicBean>() {
        @Override
        public OAPermissionDynamicBean createFromParcel(Parcel source) {
            return new OAPermissionDynamicBean(source);
        }

        @Override
        public OAPermissionDynamicBean[] newArray(int size) {
            return new OAPermissionDynamicBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
