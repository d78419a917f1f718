/*
 * Uploaded album image held as an id and an image string, made Parcelable so it can be passed in
 * intents or bundles.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传后的图片(相册)
 */
public class AlbumInfo implements Parcelable {
    public String id;
    public String img;

    public AlbumInfo() {
    }

    /**
     * Reads id and then img, the same order writeToParcel writes them, so the two methods must
     * change together.
     */
    protected AlbumInfo(Parcel in) {
        id = in.readString();
        img = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(img);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlbumInfo> CREATOR = new Creator<AlbumInfo>() {
        @Override
        public AlbumInfo createFromParcel(Parcel in) {
            return new AlbumInfo(in);
        }
        @Override
        public AlbumInfo[] newArray(int size) {
            return new AlbumInfo[size];
        }
    };
}
