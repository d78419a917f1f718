/*
 * Parcelable holder for an area id and name, so an instance can be put in a Bundle or Intent.
 */
package com.belvirix.zzsh.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地区/商圈
 */
public class Area implements Parcelable {
    public String area_id;
    public String area_name;

    public Area() {
    }

    /**
     * Reads in the same order writeToParcel writes; swapping either side exchanges id and name.
     */
    protected Area(Parcel in) {
        area_id = in.readString();
        area_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(area_id);
        dest.writeString(area_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Area> CREATOR = new Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel in) {
            return new Area(in);
        }
        @Override
        public Area[] newArray(int size) {
            return new Area[size];
        }
    };
}
