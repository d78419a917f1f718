/*
 * Parcels a sign-in query result: date, action and times strings plus an optional list of Dates
 * records. Each Dates record holds a member id, location, time, type and date. The outer class
 * writes date, times and action, then a presence byte and the list. The nested class writes its
 * five strings in declaration order.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OASignQueryBean implements Parcelable {
    public String date;
    public String action;
    public String times;
    public ArrayList<Dates> data;

    protected OASignQueryBean(Parcel in) {
        date = in.readString();
        times = in.readString();
        action = in.readString();
        // 0x01 means the list was non-null when written, even if it was empty. Anything else
        // restores null.
        if (in.readByte() == 0x01) {
            data = new ArrayList<Dates>();
            // Passing the Dates class loader lets the parcel locate Dates.CREATOR for each
            // element.
            in.readList(data, Dates.class.getClassLoader());
        } else {
            data = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(times);
        dest.writeString(action);
        if (data == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // This line runs only when data is non-null, so the flag byte written just above tells
            // the reader whether to expect the list.
            dest.writeList(data);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OASignQueryBean> CREATOR = new Creator<OASignQueryBean>() {
        @Override
        public OASignQueryBean createFromParcel(Parcel in) {
            return new OASignQueryBean(in);
        }

        @Override
        public OASignQueryBean[] newArray(int size) {
            return new OASignQueryBean[size];
        }
    };

    public static class Dates implements Parcelable {
        public String member_id;
        public String location;
        public String time;
        public String type;
        public String date;

        /**
         * Must read the five strings in the same order that writeToParcel below writes them.
         */
        protected Dates(Parcel in) {
            member_id = in.readString();
            location = in.readString();
            time = in.readString();
            type = in.readString();
            date = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(member_id);
            dest.writeString(location);
            dest.writeString(time);
            dest.writeString(type);
            dest.writeString(date);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Dates> CREATOR = new Creator<Dates>() {
            @Override
            public Dates createFromParcel(Parcel in) {
                return new Dates(in);
            }

            @Override
            public Dates[] newArray(int size) {
                return new Dates[size];
            }
        };
    }
}
