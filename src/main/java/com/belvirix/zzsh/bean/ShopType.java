/*
 * Holds a category's id, name and icon and is Parcelable; the Parcel constructor reads the three
 * strings in the order writeToParcel writes them.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分类
 */
public class ShopType implements Parcelable {
    public String id;
    public String name;
    public String icon;

    public ShopType() {
    }

    protected ShopType(Parcel in) {
        id = in.readString();
        name = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    public static final Creator<ShopType> CREATOR = new Creator<ShopType>() {
        @Override
        public ShopType createFromParcel(Parcel in) {
            return new ShopType(in);
        }
        @Override
        public ShopType[] newArray(int size) {
            return new ShopType[size];
        }
    };
}
