/*
 * Carries a picture entry of seven string fields through Parcel. writeToParcel and the Parcel
 * constructor both walk the fields in declaration order, so a field added to one method must go in
 * at the same place in the other.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAPictureBean implements Parcelable {

    /**
     * Every field, including img_x and img_y, is a String, so any number in them arrives as text
     * and has to be parsed by whoever reads it.
     */
    public String img;
    public String img_x;
    public String img_y;
    public String img_thumb;
    public String img_thumb_x;
    public String img_thumb_y;
    public String id;

    public OAPictureBean() {
    }

    /**
     * Reads back in the written order; a field written as null comes back as null.
     */
    protected OAPictureBean(Parcel in) {
        this.img = in.readString();
        this.img_x = in.readString();
        this.img_y = in.readString();
        this.img_thumb = in.readString();
        this.img_thumb_x = in.readString();
        this.img_thumb_y = in.readString();
        this.id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img);
        dest.writeString(this.img_x);
        dest.writeString(this.img_y);
        dest.writeString(this.img_thumb);
        dest.writeString(this.img_thumb_x);
        dest.writeString(this.img_thumb_y);
        dest.writeString(this.id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OAPictureBean> CREATOR = new Parcelable.Creator<OAPictureBean>() {
        @Override
        public OAPictureBean createFromParcel(Parcel source) {
            return new OAPictureBean(source);
        }

        @Override
        public OAPictureBean[] newArray(int size) {
            return new OAPictureBean[size];
        }
    };
}
