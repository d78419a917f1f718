/*
 * Image entry with id, img and x2, the field the class comment calls a local path, carried through
 * parcels as three strings.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片(轮播图/上传的图片), x2 = 本地路径
 */
public class Banner implements Parcelable {
    public String id;
    public String img;
    public String x2;

    public Banner() {
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them; keep the two methods in
     * step.
     */
    protected Banner(Parcel in) {
        id = in.readString();
        img = in.readString();
        x2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(img);
        dest.writeString(x2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }
        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
