/*
 * Describes one attached file by name, url and size, all held as strings. The SerializedName keys
 * map the fields to JSON through Gson. Serializable lets the bean travel in a Bundle or Intent as
 * a Serializable, while Parcelable gives the Android parcel path. Several beans in this package
 * hold typed lists of it.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OAAnnexBean implements Parcelable, Serializable {
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
    @SerializedName("size")
    public String size;

    public OAAnnexBean(String name, String url, String size) {
        this.name = name;
        this.url = url;
        this.size = size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.size);
    }

    public OAAnnexBean() {
    }

    protected OAAnnexBean(Parcel in) {
        this.name = in.readString();
        this.url = in.readString();
        this.size = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OAAnnexBean> CREATOR = new Parcelable.Creator<OAAnnexBean>() {
        @Override
        public OAAnnexBean createFromParcel(Parcel source) {
            return new OAAnnexBean(source);
        }

        @Override
        public OAAnnexBean[] newArray(int size) {
            return new OAAnnexBean[size];
        }
    };
}
