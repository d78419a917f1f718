/*
 * Holds a class id and name pair that Android components can pass to each other as a Parcel.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SubShopType implements Parcelable {
    public String class_id;
    public String class_name;


    /**
     * Reads the two strings in the same order writeToParcel writes them; swapping either side
     * would exchange id and name after a round trip.
     */
    protected SubShopType(Parcel in) {
        class_id = in.readString();
        class_name = in.readString();
    }

    public SubShopType() {
    }

    public static final Parcelable.Creator<SubShopType> CREATOR = new Parcelable.Creator<SubShopType>() {
        @Override
        public SubShopType createFromParcel(Parcel in) {
            return new SubShopType(in);
        }

        @Override
        public SubShopType[] newArray(int size) {
            return new SubShopType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(class_id);
        dest.writeString(class_name);
    }
}
