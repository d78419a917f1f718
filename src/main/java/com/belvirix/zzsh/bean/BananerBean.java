/*
 * Home banner slide with id, image, title and link, made Parcelable so it can be passed inside
 * intents or bundles.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页轮播图
 */
public class BananerBean implements Parcelable {
    public String id;
    public String img;
    public String title;
    public String url;

    public BananerBean() {
    }

    /**
     * Reads id, img, title and url in the order writeToParcel writes them, so both methods must be
     * edited together when a field changes.
     */
    protected BananerBean(Parcel in) {
        id = in.readString();
        img = in.readString();
        title = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(img);
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BananerBean> CREATOR = new Creator<BananerBean>() {
        @Override
        public BananerBean createFromParcel(Parcel in) {
            return new BananerBean(in);
        }
        @Override
        public BananerBean[] newArray(int size) {
            return new BananerBean[size];
        }
    };
}
