/*
 * Parcelable vote option that can be built empty, from an option text and an image, or from a
 * parcel. The two strings are always written and read as option first, then image.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One option of a vote being written: its text and an optional picture url.
 */
public class OAVoteOptionsBean implements Parcelable {
    public String option;
    public String image;

    public OAVoteOptionsBean() {
    }

    /**
     * Stores both arguments as given; a null image stays null and is parcelled as null.
     */
    public OAVoteOptionsBean(String option, String image) {
        this.option = option;
        this.image = image;
    }

    /**
     * The read order must match writeToParcel; swapping the two reads would put the image into
     * option.
     */
    protected OAVoteOptionsBean(Parcel in) {
        this.option = in.readString();
        this.image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.option);
        dest.writeString(this.image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAVoteOptionsBean> CREATOR = new Creator<OAVoteOptionsBean>() {
        @Override
        public OAVoteOptionsBean createFromParcel(Parcel source) {
            return new OAVoteOptionsBean(source);
        }

        @Override
        public OAVoteOptionsBean[] newArray(int size) {
            return new OAVoteOptionsBean[size];
        }
    };
}
