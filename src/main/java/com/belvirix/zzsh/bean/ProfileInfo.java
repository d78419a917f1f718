/*
 * Parcels eight profile strings. writeToParcel and CREATOR share one fixed order, and no
 * constructor is declared.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileInfo implements Parcelable {
    public String member_id;                 // Nullable
    public String name;                      // Nullable
    public String phone;                     // Nullable
    public String email;                     // Nullable
    public String avatar;                    // Nullable
    public String edu_background;            // Nullable
    public String company_name;              // Nullable
    public String orgnize_name;              // Nullable

    /**
     * writeString accepts null, so these fields need no presence byte, unlike the list fields
     * elsewhere in this package.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.member_id);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.avatar);
        dest.writeString(this.edu_background);
        dest.writeString(this.company_name);
        dest.writeString(this.orgnize_name);
    }

    public static final Creator<ProfileInfo> CREATOR = new Creator<ProfileInfo>() {
        @Override
        public ProfileInfo createFromParcel(Parcel in) {
            // Uses the implicit public constructor and then assigns each field in exactly the
            // order it was written; a null written for a field reads back as null.
            ProfileInfo bean = new ProfileInfo();

            bean.member_id = in.readString();
            bean.name = in.readString();
            bean.phone = in.readString();
            bean.email = in.readString();
            bean.avatar = in.readString();
            bean.edu_background = in.readString();
            bean.company_name = in.readString();
            bean.orgnize_name = in.readString();
            return bean;
        }

        @Override
        public ProfileInfo[] newArray(int size) {
            return new ProfileInfo[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
