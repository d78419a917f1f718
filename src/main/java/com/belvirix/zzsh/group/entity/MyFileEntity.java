/*
 * Public-field holder for one file entry, with a selection flag, that is written to and rebuilt
 * from an Android Parcel in one fixed field order.
 */
package com.belvirix.zzsh.group.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyFileEntity implements Parcelable {
    public String id;
    public String name;// 名称
    public String url;//地址
    public String time;//时间
    public boolean ischeck;//选择
    /**
     * size is a String, so no unit or numeric check is applied to it.
     */
    public String size;// 大小

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.time);
        // ischeck is sent as a single byte: 1 for true and 0 for false.
        dest.writeByte(this.ischeck ? (byte) 1 : (byte) 0);
        dest.writeString(this.size);
    }

    public MyFileEntity() {
    }

    protected MyFileEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.url = in.readString();
        this.time = in.readString();
        // Any nonzero byte reads back as true, so only 0 restores false.
        this.ischeck = in.readByte() != 0;
        this.size = in.readString();
    }

    public static final Creator<MyFileEntity> CREATOR = new Creator<MyFileEntity>() {
        public MyFileEntity createFromParcel(Parcel source) {
            return new MyFileEntity(source);
        }

        public MyFileEntity[] newArray(int size) {
            return new MyFileEntity[size];
        }
    };
}
