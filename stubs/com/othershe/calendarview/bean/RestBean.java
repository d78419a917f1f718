// Stand-in for the CalendarView library (com.othershe.calendarview), written for this app from its callers.
package com.othershe.calendarview.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Whether one day is a working day: is_work "1" is a working day, anything else a rest day. The
 * date is yyyy-MM-dd.
 */
public class RestBean implements Parcelable {

    private String date;
    private String is_work;

    public RestBean() {
    }

    public String getDate() {
        return date;
    }

    public String getIs_work() {
        return is_work;
    }

    protected RestBean(Parcel in) {
        this.date = in.readString();
        this.is_work = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeString(this.is_work);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RestBean> CREATOR = new Creator<RestBean>() {
        @Override
        public RestBean createFromParcel(Parcel source) {
            return new RestBean(source);
        }

        @Override
        public RestBean[] newArray(int size) {
            return new RestBean[size];
        }
    };
}
