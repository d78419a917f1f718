/*
 * Parcelable holder for one news desk: its id, name, logo and address travel between components as
 * four strings, written and read in the same fixed order.
 */
package com.belvirix.zzsh.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新闻台
 */
public class NewsDeskBean implements Parcelable {
    public String news_id;
    public String news_name;
    public String logo;
    public String address;

    public NewsDeskBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every value into the wrong field.
     */
    protected NewsDeskBean(Parcel in) {
        news_id = in.readString();
        news_name = in.readString();
        logo = in.readString();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(news_id);
        dest.writeString(news_name);
        dest.writeString(logo);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsDeskBean> CREATOR = new Creator<NewsDeskBean>() {
        @Override
        public NewsDeskBean createFromParcel(Parcel in) {
            return new NewsDeskBean(in);
        }
        @Override
        public NewsDeskBean[] newArray(int size) {
            return new NewsDeskBean[size];
        }
    };
}
