/*
 * Holds six String fields and implements Parcelable so instances can be passed through an Intent
 * or Bundle. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市
 */
public class City implements Parcelable {
    public String cityName;
    public String firstNamePy;
    public String lastNamePy;
    public String namePy;
    public String lastNameToNumber;
    public String nameToNumber;

    public City() {
    }

    /**
     * Reads in writeToParcel's order; a field added or moved in only one of the two methods shifts
     * every later value.
     */
    protected City(Parcel in) {
        cityName = in.readString();
        firstNamePy = in.readString();
        lastNamePy = in.readString();
        namePy = in.readString();
        lastNameToNumber = in.readString();
        nameToNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityName);
        dest.writeString(firstNamePy);
        dest.writeString(lastNamePy);
        dest.writeString(namePy);
        dest.writeString(lastNameToNumber);
        dest.writeString(nameToNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to rebuild instances and arrays when unparcelling, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }
        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
