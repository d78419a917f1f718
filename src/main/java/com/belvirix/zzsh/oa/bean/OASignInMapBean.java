/*
 * Carries a sign-in's time, address, coordinate and bitmap text between Android components by
 * parcelling the four strings one by one. writeToParcel and the Parcel constructor must keep the
 * same order: time, address, coordinate, bitmap. Otherwise values land in the wrong fields after
 * the trip.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OASignInMapBean implements Parcelable {
    public String time;
    public String address;
    public String coordinate;
    /**
     * bitmap is a String and is parcelled as text like the other three fields.
     */
    public String bitmap;

    public OASignInMapBean() {
    }

    /**
     * Reads strings in exactly the order writeToParcel wrote them. A new field must be added at
     * the same position in both methods.
     */
    protected OASignInMapBean(Parcel in) {
        time = in.readString();
        address = in.readString();
        coordinate = in.readString();
        bitmap = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeString(address);
        dest.writeString(coordinate);
        dest.writeString(bitmap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OASignInMapBean> CREATOR = new Creator<OASignInMapBean>() {
        @Override
        public OASignInMapBean createFromParcel(Parcel in) {
            return new OASignInMapBean(in);
        }

        @Override
        public OASignInMapBean[] newArray(int size) {
            return new OASignInMapBean[size];
        }
    };

    public String getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public String getBitmap() {
        return bitmap;
    }
}
