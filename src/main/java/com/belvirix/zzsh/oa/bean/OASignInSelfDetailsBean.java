/*
 * Holds personal sign-in settings as six strings: sign start and end, notice start and end, and
 * the shake and ring values. They pass between components as a Parcelable. The Parcel constructor
 * reads them in exactly the order writeToParcel writes them, so a new field must be added at the
 * same position in both methods.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OASignInSelfDetailsBean implements Parcelable {
    public String sign_start;
    public String sign_end;
    public String notice_start;
    public String notice_end;
    public String shake;
    public String ring;

    protected OASignInSelfDetailsBean(Parcel in) {
        sign_start = in.readString();
        sign_end = in.readString();
        notice_start = in.readString();
        notice_end = in.readString();
        shake = in.readString();
        ring = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sign_start);
        dest.writeString(sign_end);
        dest.writeString(notice_start);
        dest.writeString(notice_end);
        dest.writeString(shake);
        dest.writeString(ring);
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OASignInSelfDetailsBean> CREATOR = new Creator<OASignInSelfDetailsBean>() {
        @Override
        public OASignInSelfDetailsBean createFromParcel(Parcel in) {
            return new OASignInSelfDetailsBean(in);
        }

        @Override
        public OASignInSelfDetailsBean[] newArray(int size) {
            return new OASignInSelfDetailsBean[size];
        }
    };
}
