/*
 * Holds one sort rule for nearby results (id, code, rule and display name) and parcels its four
 * Strings in a fixed order. NearbyDrop keeps a list of these as its sort options.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description :附近店铺规则
 */
public class NearbyOrderRule  implements Parcelable{
    public String id;//规则id
    public String ruler_code;//规则代码
    public String auto;//规则
    public String name;//规则名称

    public NearbyOrderRule() {
    }

    /**
     * Reads id, ruler_code, auto and name in the order writeToParcel writes them; null Strings
     * come back as null.
     */
    protected NearbyOrderRule(Parcel in) {
        id = in.readString();
        ruler_code = in.readString();
        auto = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(ruler_code);
        dest.writeString(auto);
        dest.writeString(name);
    }

    public static final Creator<NearbyOrderRule> CREATOR = new Creator<NearbyOrderRule>() {
        @Override
        public NearbyOrderRule createFromParcel(Parcel in) {
            return new NearbyOrderRule(in);
        }

        @Override
        public NearbyOrderRule[] newArray(int size) {
            return new NearbyOrderRule[size];
        }
    };
}
