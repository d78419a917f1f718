/*
 * Describes a store near the user (name, logo, comments, spending per person, address, label,
 * category name, location, rating, distance and banner images) and moves it between Android
 * components as a Parcelable. It shares many fields with NearbyCompanyBean, but the parcel layout
 * differs. Here class_name follows label and company_id follows auto, so a parcel written by one
 * class cannot be read as the other.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 附近店铺 Bean
 */
public class NearbyShopBean  implements Parcelable {

    /**
     * store_id : 168
     * company_id : 265
     * store_name :
     * logo :
     * comment_count : 0
     * person_consume : 0.00
     * address :
     * label :
     * latitude : 29.812364
     * longitude : 121.532305
     * level : 1
     * distance : 418695
     * appraise : 0
     * auto : 0
     */
    public String store_id;
    public String store_name;
    public String logo;
    public String comment_count;
    public String person_consume;
    public String address;
    public String label;
    /**
     * Display name of the store's category, a field NearbyCompanyBean lacks.
     */
    public String class_name;//店铺分类显示的名称
    public String latitude;
    public String longitude;
    public String level;
    public String distance;
    public String appraise;
    public String auto;
    public String company_id;
    public String description;
    public String praise;
    /**
     * Defaults to false and is skipped by the parcel code, so it is false again on any copy built
     * by CREATOR.
     */
    public boolean isChecked; // 是否选中
    /**
     * Empty by default; after unparceling it can be null if the sender's list was null.
     */
    public ArrayList<Banner> banner = new ArrayList<>();

    public NearbyShopBean() {
    }

    /**
     * Reads seventeen Strings and the banner list, in the order writeToParcel writes them.
     */
    protected NearbyShopBean(Parcel in) {
        store_id = in.readString();
        store_name = in.readString();
        logo = in.readString();
        comment_count = in.readString();
        person_consume = in.readString();
        address = in.readString();
        label = in.readString();
        class_name = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        level = in.readString();
        distance = in.readString();
        appraise = in.readString();
        auto = in.readString();
        company_id = in.readString();
        // Banner.CREATOR rebuilds each element. This read must stay between company_id and
        // description to match writeToParcel.
        banner = in.createTypedArrayList(Banner.CREATOR);
        description = in.readString();
        praise = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(store_id);
        dest.writeString(store_name);
        dest.writeString(logo);
        dest.writeString(comment_count);
        dest.writeString(person_consume);
        dest.writeString(address);
        dest.writeString(label);
        dest.writeString(class_name);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(level);
        dest.writeString(distance);
        dest.writeString(appraise);
        dest.writeString(auto);
        dest.writeString(company_id);
        dest.writeTypedList(banner);
        dest.writeString(description);
        dest.writeString(praise);
    }

    public static final Creator<NearbyShopBean> CREATOR = new Creator<NearbyShopBean>() {
        @Override
        public NearbyShopBean createFromParcel(Parcel in) {
            return new NearbyShopBean(in);
        }

        @Override
        public NearbyShopBean[] newArray(int size) {
            return new NearbyShopBean[size];
        }
    };
}
