/*
 * Holds four Strings and implements Parcelable, so it can be parcelled on its own or nested inside
 * another Parcelable. The Parcel constructor reads in the order writeToParcel writes.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 名片上的公司
 */
public class CompanyInfo implements Parcelable {
    public String name;
    public String address;
    public String job_name;
    public String logo;

    public CompanyInfo() {
    }

    /**
     * A field added to one of the two methods must be added at the same position in the other, or
     * every later field reads the wrong value.
     */
    protected CompanyInfo(Parcel in) {
        name = in.readString();
        address = in.readString();
        job_name = in.readString();
        logo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(job_name);
        dest.writeString(logo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CompanyInfo> CREATOR = new Creator<CompanyInfo>() {
        @Override
        public CompanyInfo createFromParcel(Parcel in) {
            return new CompanyInfo(in);
        }
        @Override
        public CompanyInfo[] newArray(int size) {
            return new CompanyInfo[size];
        }
    };
}
