/*
 * Wraps the list of companies available for settlement; each Data entry is Parcelable so it can
 * travel between Android components. Its three Integer fields go through writeValue and readValue,
 * which record a type tag, so a null id, status or isExpire comes back as null after the round
 * trip.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 可入驻的公司
 */
public class SettledCompayListBean {
    public List<Data> data = new ArrayList<>();

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Parcelable {
        public Integer id;
        public String companyId;
        public String companyName;
        public String serviceTypeText;
        public String statusText;
        public Integer status;
        public Integer isExpire;

        public Data() {
        }

        /**
         * Reads must mirror writeToParcel exactly: one value, four strings, then two values.
         */
        protected Data(Parcel in) {
            // readValue returns Object, hence the cast to Integer; a non-Integer value at this
            // position would throw ClassCastException.
            id = (Integer) in.readValue(Integer.class.getClassLoader());
            companyId = in.readString();
            companyName = in.readString();
            serviceTypeText = in.readString();
            statusText = in.readString();
            status = (Integer) in.readValue(Integer.class.getClassLoader());
            isExpire = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(id);
            dest.writeString(companyId);
            dest.writeString(companyName);
            dest.writeString(serviceTypeText);
            dest.writeString(statusText);
            dest.writeValue(status);
            dest.writeValue(isExpire);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must stay public static final and be named CREATOR, because Android finds it by that
         * name when rebuilding Data from a Parcel.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
