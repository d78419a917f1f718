/*
 * Holds a store payment-code result's type, id, name and logo, and is Parcelable; writeToParcel
 * and the Parcel constructor must list the four strings in the same order.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店铺收款码
 */
public class ShopQrResult implements Parcelable {
    public String type;
    public String store_id;
    public String store_name;
    public String logo;

    public ShopQrResult() {
    }

    protected ShopQrResult(Parcel in) {
        type = in.readString();
        store_id = in.readString();
        store_name = in.readString();
        logo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(store_id);
        dest.writeString(store_name);
        dest.writeString(logo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this field by its name, so it must stay public static
     * final and be named CREATOR.
     */
    public static final Creator<ShopQrResult> CREATOR = new Creator<ShopQrResult>() {
        @Override
        public ShopQrResult createFromParcel(Parcel in) {
            return new ShopQrResult(in);
        }
        @Override
        public ShopQrResult[] newArray(int size) {
            return new ShopQrResult[size];
        }
    };
}
