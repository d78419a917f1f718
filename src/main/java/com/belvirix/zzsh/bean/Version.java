/*
 * Holds an app release record: the latest version code and name, a minimum version, update links,
 * release text and flags. Only six of its eleven fields cross a Parcel: lastVersion, minVersion,
 * updateUrl, lastVersionName, updateContext and isnewdevices. A copy rebuilt from a Parcel
 * therefore has id, platform, appStoreUpdateUrl, addTime and forceUpdate as null or 0.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Version implements Parcelable {
    public String id;
    public String platform;
    public String appStoreUpdateUrl;
    public int lastVersion;
    public String lastVersionName;
    public int minVersion;
    public String updateUrl;
    public String addTime;
    public String updateContext;
    public int isnewdevices;
    public int forceUpdate;

    public Version() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.lastVersion);
        dest.writeInt(this.minVersion);
        dest.writeString(this.updateUrl);
        dest.writeString(this.lastVersionName);
        dest.writeString(this.updateContext);
        dest.writeInt(this.isnewdevices);
    }

    /**
     * Reads in writeToParcel's order: two ints, three strings, then one int.
     */
    protected Version(Parcel in) {
        this.lastVersion = in.readInt();
        this.minVersion = in.readInt();
        this.updateUrl = in.readString();
        this.lastVersionName = in.readString();
        this.updateContext = in.readString();
        this.isnewdevices = in.readInt();
    }

    public static final Creator<Version> CREATOR = new Creator<Version>() {
        @Override
        public Version createFromParcel(Parcel source) {
            return new Version(source);
        }

        @Override
        public Version[] newArray(int size) {
            return new Version[size];
        }
    };
}
