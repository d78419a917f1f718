/*
 * Holds a member's own sign-in summary: name, avatar path and a times value such as 08:18. Its
 * three strings are parceled in the order member_name, avatar, times, and the Parcel constructor
 * must read them back in that same order.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OASignInSelfBean implements Parcelable {
    /**
     * member_name :
     * avatar : /static/member/default/20160621165543606464682.png
     * times : 08:18
     */

    public String member_name;
    public String avatar;
    public String times;

    protected OASignInSelfBean(Parcel in) {
        member_name = in.readString();
        avatar = in.readString();
        times = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(member_name);
        dest.writeString(avatar);
        dest.writeString(times);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray returns an array of
     * nulls.
     */
    public static final Creator<OASignInSelfBean> CREATOR = new Creator<OASignInSelfBean>() {
        @Override
        public OASignInSelfBean createFromParcel(Parcel in) {
            return new OASignInSelfBean(in);
        }

        @Override
        public OASignInSelfBean[] newArray(int size) {
            return new OASignInSelfBean[size];
        }
    };
}
