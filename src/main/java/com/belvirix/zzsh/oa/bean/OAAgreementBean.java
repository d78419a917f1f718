/*
 * Carries a single agreement text string through an Android Parcel. The only declared constructor
 * reads that string back from a Parcel, and it is the one CREATOR calls.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAAgreementBean implements Parcelable {
    public String agreement;

    protected OAAgreementBean(Parcel in) {
        // Reads the one string that writeToParcel wrote; a null written there comes back as null.
        agreement = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(agreement);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAAgreementBean> CREATOR = new Creator<OAAgreementBean>() {
        @Override
        public OAAgreementBean createFromParcel(Parcel in) {
            return new OAAgreementBean(in);
        }

        @Override
        public OAAgreementBean[] newArray(int size) {
            return new OAAgreementBean[size];
        }
    };
}
