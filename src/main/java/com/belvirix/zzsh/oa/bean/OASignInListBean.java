/*
 * Carries a sign-in list between Android components as Parcelables. It has a date, action and
 * times header plus a list of Datas records, one per member entry with location, photos and note.
 * Each class writes a presence byte before its list, so a null list and an empty list stay
 * distinct after a round trip. Each constructor reads its fields in the same order that its
 * writeToParcel writes them.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OASignInListBean implements Parcelable {
    public String date;
    public String action;
    public String times;
    public ArrayList<Datas> data;

    /**
     * The read order is date, times, action, not the declaration order, because it has to mirror
     * writeToParcel.
     */
    protected OASignInListBean(Parcel in) {
        date = in.readString();
        times = in.readString();
        action = in.readString();
        // A flag of 0x01 means a list follows. Any other value leaves data null, which matches the
        // 0x00 written for a null list.
        if (in.readByte() == 0x01) {
            data = new ArrayList<Datas>();
            // Passing the Datas class loader lets readList find Datas.CREATOR when it rebuilds
            // each element.
            in.readList(data, Datas.class.getClassLoader());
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
            // writeList writes each element with writeValue, so every element has to be a Datas or
            // another type that Parcel can write.
            dest.writeList(data);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OASignInListBean> CREATOR = new Creator<OASignInListBean>() {
        @Override
        public OASignInListBean createFromParcel(Parcel in) {
            return new OASignInListBean(in);
        }

        @Override
        public OASignInListBean[] newArray(int size) {
            return new OASignInListBean[size];
        }
    };

    /**
     * One sign-in record for a member. pics is parceled last, after the nine strings, behind its
     * own presence byte.
     */
    public static class Datas implements Parcelable{
        public String member_id;
        public String location;
        public ArrayList<String> pics;
        public String time;

        public String type;
        public String date;
        public String member_name;
        public String avatar;

        public String note;
        public String friend;

        protected Datas(Parcel in) {
            member_id = in.readString();
            location = in.readString();
            time = in.readString();
            type = in.readString();
            date = in.readString();
            member_name = in.readString();
            avatar = in.readString();
            note = in.readString();
            friend = in.readString();
            if (in.readByte() == 0x01) {
                pics = new ArrayList<String>();
                in.readList(pics, String.class.getClassLoader());
            } else {
                pics = null;
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(member_id);
            dest.writeString(location);
            dest.writeString(time);
            dest.writeString(type);
            dest.writeString(date);
            dest.writeString(member_name);
            dest.writeString(avatar);
            dest.writeString(note);
            dest.writeString(friend);
            if (pics == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(pics);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Datas> CREATOR = new Creator<Datas>() {
            @Override
            public Datas createFromParcel(Parcel in) {
                return new Datas(in);
            }

            @Override
            public Datas[] newArray(int size) {
                return new Datas[size];
            }
        };
    }
}
