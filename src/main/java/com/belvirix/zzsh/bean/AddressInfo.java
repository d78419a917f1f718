/*
 * Shipping address made Parcelable so it can travel inside intents and bundles. The parcel
 * constructor reads the six strings in exactly the order writeToParcel writes them, and CREATOR
 * rebuilds instances and arrays from a parcel.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址
 */
public class AddressInfo implements Parcelable {
    public String address_id;
    public String name;
    public String phone;
    public String label;
    public String address;
    public String is_default;

    public AddressInfo() {
    }

    /**
     * The read order must match writeToParcel field for field. A swap, or a field added on one
     * side only, shifts every later value into the wrong field.
     */
    protected AddressInfo(Parcel in) {
        address_id = in.readString();
        name = in.readString();
        phone = in.readString();
        label = in.readString();
        address = in.readString();
        is_default = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address_id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(label);
        dest.writeString(address);
        dest.writeString(is_default);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel in) {
            return new AddressInfo(in);
        }
        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };
}
