/*
 * Holds one work message and moves it across a Parcel. writeToParcel writes eleven Strings and
 * then the int isNeedHead, and the protected constructor reads them back in that same order. That
 * order is the only thing tying each value to its field.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkMessageBoxBean implements Parcelable {

    public String id;
    public String member_id;
    public String company_id;
    public String from_id;
    public String title;
    public String body;
    public String type;
    public String source_id;
    /**
     * read is a String, not a boolean, so callers compare its text rather than test it directly.
     */
    public String read;
    public String time;
    public String company_name;
    /**
     * Unlike the other fields, which are all Strings, isNeedHead is an int that stays 0 when never
     * set; it is written last and read last.
     */
    public int isNeedHead ;

    /**
     * Leaves every String null and isNeedHead at 0. Parcelling such a bean still round-trips,
     * because writeString accepts null and readString hands it back as null.
     */
    public WorkMessageBoxBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.member_id);
        dest.writeString(this.company_id);
        dest.writeString(this.from_id);
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeString(this.type);
        dest.writeString(this.source_id);
        dest.writeString(this.read);
        dest.writeString(this.time);
        dest.writeString(this.company_name);
        dest.writeInt(this.isNeedHead);
    }

    protected WorkMessageBoxBean(Parcel in) {
        this.id = in.readString();
        this.member_id = in.readString();
        this.company_id = in.readString();
        this.from_id = in.readString();
        this.title = in.readString();
        this.body = in.readString();
        this.type = in.readString();
        this.source_id = in.readString();
        this.read = in.readString();
        this.time = in.readString();
        this.company_name = in.readString();
        this.isNeedHead = in.readInt();
    }

    public static final Creator<WorkMessageBoxBean> CREATOR = new Creator<WorkMessageBoxBean>() {
        @Override
        public WorkMessageBoxBean createFromParcel(Parcel source) {
            return new WorkMessageBoxBean(source);
        }

        @Override
        public WorkMessageBoxBean[] newArray(int size) {
            return new WorkMessageBoxBean[size];
        }
    };
}
