/*
 * Parcels a record of seven strings: name, work station, work area, telephone, level, business
 * hours and x2.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Police implements Parcelable {
    public String name;

    public String work_station;

    public String work_area;

    public String telephone;

    public String level;

    public String business_hour;

    public String x2;

    public Police() {
    }

    /**
     * The parcel order is name, work_area, work_station, level, telephone, business_hour, x2,
     * which differs from the declaration order. Keep both methods on this parcel order. Swapping
     * two strings raises no error but silently exchanges their values.
     */
    protected Police(Parcel in) {
        name = in.readString();
        work_area = in.readString();
        work_station = in.readString();
        level = in.readString();
        telephone = in.readString();
        business_hour = in.readString();
        x2 = in.readString();
    }

    public static final Creator<Police> CREATOR = new Creator<Police>() {
        @Override
        public Police createFromParcel(Parcel in) {
            return new Police(in);
        }

        @Override
        public Police[] newArray(int size) {
            return new Police[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(work_area);
        dest.writeString(work_station);
        dest.writeString(level);
        dest.writeString(telephone);
        dest.writeString(business_hour);
        dest.writeString(x2);
    }

}
