/*
 * Describes a well-known company's store near the user (location, ratings, banner images and, for
 * station stores, floor, unit and status) and moves it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor walk the same 23 values in the same order. The banner
 * list sits in the middle, after auto, and isChecked is stored as a byte. isChecked holds
 * selection state and is parceled along with the rest.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 名企 Bean
 */
public class NearbyCompanyBean implements Parcelable {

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
     * banner : []
     * description : 地址
     * praise : 0
     * station_status : 1
     * region : 1层农业-1号 1层农业-1号
     * floor : 1层
     * unit : 农业
     * unit_child : 1号
     */
    public String store_id;
    public String company_id;
    public String store_name;
    public String logo;
    public String comment_count;
    public String person_consume;
    public String address;
    public String label;
    /**
     * Coordinates and distance are kept as Strings, so any arithmetic needs parsing first.
     */
    public String latitude;
    public String longitude;
    public String level;
    public String distance;
    public String appraise;
    public String auto;
    public String description;
    public String praise;
    public boolean isChecked; // 是否选中
    /**
     * The one int field in the parcel; per its note, 1 is normal and 2 is disabled.
     */
    public int station_status; // 驻点状态，1：正常，2：禁用
    public String region; // 驻点地址
    public String floor; // 层
    public String unit; // 单元
    public String unit_child; // 单元号
    /**
     * Starts empty for objects made by either public constructor. After unparceling it is null if
     * the sender's list was null, because writeTypedList records null and createTypedArrayList
     * returns null for it.
     */
    public ArrayList<Banner> banner = new ArrayList<>();

    public NearbyCompanyBean() {
    }

    protected NearbyCompanyBean(Parcel in) {
        store_id = in.readString();
        company_id = in.readString();
        store_name = in.readString();
        logo = in.readString();
        comment_count = in.readString();
        person_consume = in.readString();
        address = in.readString();
        label = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        level = in.readString();
        distance = in.readString();
        appraise = in.readString();
        auto = in.readString();
        // Banner.CREATOR rebuilds each element. This read sits between auto and description,
        // exactly as in writeToParcel.
        banner = in.createTypedArrayList(Banner.CREATOR);
        description = in.readString();
        praise = in.readString();
        // Any nonzero byte means true, matching the 1 or 0 that writeToParcel writes.
        isChecked = in.readByte() != 0;
        station_status = in.readInt();
        region = in.readString();
        floor = in.readString();
        unit = in.readString();
        unit_child = in.readString();
    }

    /**
     * Convenience constructor that sets only the name and logo; every other String stays null and
     * banner stays empty.
     */
    public NearbyCompanyBean(String store_name, String logo) {
        this.store_name = store_name;
        this.logo = logo;
    }

    public static final Creator<NearbyCompanyBean> CREATOR = new Creator<NearbyCompanyBean>() {
        @Override
        public NearbyCompanyBean createFromParcel(Parcel in) {
            return new NearbyCompanyBean(in);
        }

        @Override
        public NearbyCompanyBean[] newArray(int size) {
            return new NearbyCompanyBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(store_id);
        dest.writeString(company_id);
        dest.writeString(store_name);
        dest.writeString(logo);
        dest.writeString(comment_count);
        dest.writeString(person_consume);
        dest.writeString(address);
        dest.writeString(label);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(level);
        dest.writeString(distance);
        dest.writeString(appraise);
        dest.writeString(auto);
        dest.writeTypedList(banner);
        dest.writeString(description);
        dest.writeString(praise);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeInt(station_status);
        dest.writeString(region);
        dest.writeString(floor);
        dest.writeString(unit);
        dest.writeString(unit_child);
    }
}
