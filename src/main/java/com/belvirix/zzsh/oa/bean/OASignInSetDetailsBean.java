/*
 * Carries the sign start and end settings as two strings through a Parcel. Both are written and
 * read in the same order, sign_start first and then sign_end.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OASignInSetDetailsBean implements Parcelable {
    public String sign_start;
    public String sign_end;

    protected OASignInSetDetailsBean(Parcel in) {
        sign_start = in.readString();
        sign_end = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sign_start);
        dest.writeString(sign_end);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by its exact name when unparceling. newArray gives an array of
     * nulls.
     */
    public static final Creator<OASignInSetDetailsBean> CREATOR = new Creator<OASignInSetDetailsBean>() {
        @Override
        public OASignInSetDetailsBean createFromParcel(Parcel in) {
            return new OASignInSetDetailsBean(in);
        }

        @Override
        public OASignInSetDetailsBean[] newArray(int size) {
            return new OASignInSetDetailsBean[size];
        }
    };
}
