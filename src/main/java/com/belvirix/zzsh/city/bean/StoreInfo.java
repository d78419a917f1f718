/*
 * Parcelable store summary whose id, name, address and logo are written and read as four strings
 * in one fixed order.
 */
package com.belvirix.zzsh.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店铺
 */
public class StoreInfo implements Parcelable {
    public String store_id;
    public String store_name;
    public String address;
    public String logo;

    public StoreInfo() {
    }

    /**
     * Must read in the same order as writeToParcel: id, name, address, logo; address comes before
     * logo here.
     */
    protected StoreInfo(Parcel in) {
        store_id = in.readString();
        store_name = in.readString();
        address = in.readString();
        logo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(store_id);
        dest.writeString(store_name);
        dest.writeString(address);
        dest.writeString(logo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel creator that rebuilds a StoreInfo through the protected Parcel constructor.
     */
    public static final Creator<StoreInfo> CREATOR = new Creator<StoreInfo>() {
        @Override
        public StoreInfo createFromParcel(Parcel in) {
            return new StoreInfo(in);
        }
        @Override
        public StoreInfo[] newArray(int size) {
            return new StoreInfo[size];
        }
    };
}
