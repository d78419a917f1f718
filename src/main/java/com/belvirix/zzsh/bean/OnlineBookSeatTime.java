/*
 * Parcels one day together with its list of time strings.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OnlineBookSeatTime implements Parcelable {
    
    public String day;
    /**
     * The initializer gives an empty list, but the only constructor replaces it with whatever the
     * parcel holds, which may be null.
     */
    public ArrayList<String> times = new ArrayList<>();
    
    protected OnlineBookSeatTime(Parcel in) {
        day = in.readString();
        // A leading byte tells whether a list follows. 0x01 means present and any other value
        // gives null, matching the 0x00 that writeToParcel writes for a null list.
        if (in.readByte() == 0x01) {
            times = new ArrayList<>();
            in.readList(times, String.class.getClassLoader());
        } else {
            times = null;
        }
    }
    
    public static final Creator<OnlineBookSeatTime> CREATOR = new Creator<OnlineBookSeatTime>() {
        @Override
        public OnlineBookSeatTime createFromParcel(Parcel in) {
            return new OnlineBookSeatTime(in);
        }
        
        @Override
        public OnlineBookSeatTime[] newArray(int size) {
            return new OnlineBookSeatTime[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(day);
        if (times == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(times);
        }
    }
}
