/*
 * Parcels a user's account data, ending with an optional list of Orgn records. Both sides write
 * integral as an int and balance as a double. They write addressid before address, the reverse of
 * the declaration order, and then a presence byte for the list.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PersonalData implements Parcelable {
    public String userid;
    public String portrait;
    public String nickname;
    public String realname;
    public String mobile;
    public int integral;
    public double balance;
    public String address;
    public String addressid;
    /**
     * null and empty differ in the parcel: null writes only 0x00, while an empty list writes 0x01
     * followed by a zero-length list.
     */
    public ArrayList<Orgn> orgs;

    public PersonalData() {
    }

    protected PersonalData(Parcel in) {
        userid = in.readString();
        portrait = in.readString();
        nickname = in.readString();
        realname = in.readString();
        mobile = in.readString();
        integral = in.readInt();
        balance = in.readDouble();
        addressid = in.readString();
        address = in.readString();
        // A byte of 0x01 means the list follows, and its items are rebuilt through Orgn's CREATOR,
        // found with Orgn's class loader. Any other byte leaves orgs null.
        if (in.readByte() == 0x01) {
            orgs = new ArrayList<Orgn>();
            in.readList(orgs, Orgn.class.getClassLoader());
        } else {
            orgs = null;
        }
    }

    public static final Creator<PersonalData> CREATOR = new Creator<PersonalData>() {
        @Override
        public PersonalData createFromParcel(Parcel in) {
            return new PersonalData(in);
        }

        @Override
        public PersonalData[] newArray(int size) {
            return new PersonalData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(portrait);
        dest.writeString(nickname);
        dest.writeString(realname);
        dest.writeString(mobile);
        dest.writeInt(integral);
        dest.writeDouble(balance);
        dest.writeString(addressid);
        dest.writeString(address);
        if (orgs == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(orgs);
        }
    }
}
