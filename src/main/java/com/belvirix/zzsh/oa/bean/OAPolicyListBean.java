/*
 * Carries one row of a policy list through Parcel, including a check flag kept alongside the data,
 * all in one fixed order.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAPolicyListBean implements Parcelable {

    public String id;
    public String title;
    public int is_new;
    public String time;
    public String content;
    /**
     * Defaults to false and is parcelled as one byte, 1 or 0, so the checked state survives the
     * round trip.
     */
    public boolean isCheck = false;


    public OAPolicyListBean() {
    }

    /**
     * is_new is read with readInt between two strings; reading it any other way would misalign
     * every field after it.
     */
    protected OAPolicyListBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.is_new = in.readInt();
        this.time = in.readString();
        this.content = in.readString();
        this.isCheck = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.is_new);
        dest.writeString(this.time);
        dest.writeString(this.content);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAPolicyListBean> CREATOR = new Creator<OAPolicyListBean>() {
        @Override
        public OAPolicyListBean createFromParcel(Parcel source) {
            return new OAPolicyListBean(source);
        }

        @Override
        public OAPolicyListBean[] newArray(int size) {
            return new OAPolicyListBean[size];
        }
    };
}
