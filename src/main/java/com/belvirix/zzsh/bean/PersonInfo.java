/*
 * Parcels a person's details: eleven strings followed by an optional list of store image strings.
 * writeToParcel and CREATOR keep the same field order. The list travels behind a presence byte, so
 * a null list stays distinct from an empty one.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PersonInfo implements Parcelable {
    /**
     * Values that look numeric, such as age, star and price, are all strings, so neither side of
     * the parcel parses anything.
     */
    public String pro_title;
    public String name;
    public String expert_area;
    public String organization;
    public String working_year;
    public String phone;
    public String qualification;
    public String age;
    public String working_address;
    public String star;
    public String price;
    public List<String> store_images;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pro_title);
        dest.writeString(this.name);
        dest.writeString(this.expert_area);
        dest.writeString(this.organization);
        dest.writeString(this.working_year);
        dest.writeString(this.phone);
        dest.writeString(this.qualification);
        dest.writeString(this.age);
        dest.writeString(this.working_address);
        dest.writeString(this.star);
        dest.writeString(this.price);
        // 0x00 marks a null list. 0x01 is followed by the list itself, so an empty list comes back
        // empty, not null.
        if (store_images == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(store_images);
        }
    }

    public static final Creator<PersonInfo> CREATOR = new Creator<PersonInfo>() {
        @Override
        public PersonInfo createFromParcel(Parcel in) {
            // No constructor is declared, so the implicit one makes an empty bean that the
            // following reads fill.
            PersonInfo bean = new PersonInfo();
            bean.pro_title = in.readString();
            bean.name = in.readString();
            bean.expert_area = in.readString();
            bean.organization = in.readString();
            bean.working_year = in.readString();
            bean.phone = in.readString();
            bean.qualification = in.readString();
            bean.age = in.readString();
            bean.working_address = in.readString();
            bean.star = in.readString();
            bean.price = in.readString();
            // Only exactly 0x01 means a list follows. The list is rebuilt as an ArrayList whatever
            // type was written, and its elements are read with the String class loader.
            if (in.readByte() == 0x01) {
                bean.store_images = new ArrayList<String>();
                in.readList(bean.store_images, String.class.getClassLoader());
            } else {
                bean.store_images = null;
            }
            return bean;
        }

        @Override
        public PersonInfo[] newArray(int size) {
            return new PersonInfo[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }
}
