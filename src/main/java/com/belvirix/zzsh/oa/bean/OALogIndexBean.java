/*
 * Holds a member id and name and passes between Android components as a Parcelable. It does this
 * by writing the whole object as one Gson JSON string and parsing it back.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OALogIndexBean implements android.os.Parcelable {
        /** Parcelled as its JSON text. */
        public int describeContents() {
            return 0;
        }

        public void writeToParcel(android.os.Parcel dest, int flags) {
            // A new Gson turns every public field into one string, and flags are ignored. Because
            // of this, the parcel has no per-field order to keep in step with createFromParcel.
            dest.writeString(new com.google.gson.Gson().toJson(this));
        }

        public static final android.os.Parcelable.Creator<OALogIndexBean> CREATOR = new android.os.Parcelable.Creator<OALogIndexBean>() {
            public OALogIndexBean createFromParcel(android.os.Parcel in) {
                // Reads back the single string that writeToParcel wrote. A null string gives a
                // null bean, since Gson returns null for null input.
                return new com.google.gson.Gson().fromJson(in.readString(), OALogIndexBean.class);
            }

            public OALogIndexBean[] newArray(int size) {
                return new OALogIndexBean[size];
            }
        };

    /**
     * member_id is an Integer, not an int, so it stays null when the JSON has no such key instead
     * of reading as 0.
     */
    public Integer member_id;
    public String member_name;
}
