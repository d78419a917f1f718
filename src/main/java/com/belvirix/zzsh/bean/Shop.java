/*
 * Describes a store and its company, with location strings, an int is_model_control value and an
 * optional nested ComboInfo plan; both classes are Parcelable. Shop writes its strings and int,
 * then embeds ComboInfo through writeParcelable, and the Parcel constructor reads everything back
 * in that same order. ComboInfo stores its own strings and ints in a separate fixed order, so each
 * class's read list and write list must be edited together.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店铺/公司
 */
public class Shop implements Parcelable {
    public String store_id;
    public String store_name;
    public String company_id;
    public String logo;
    public String address;
    public String latitude;
    public String longitude;
    public int is_model_control;
    public ComboInfo combo_info;

    /**
     * Kept because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor.
     */
    public Shop() {
    }

    protected Shop(Parcel in) {
        store_id = in.readString();
        store_name = in.readString();
        company_id = in.readString();
        logo = in.readString();
        address = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        is_model_control = in.readInt();
        // readParcelable needs ComboInfo's class loader to resolve the class name that
        // writeParcelable recorded; a combo_info written as null comes back as null.
        combo_info = in.readParcelable(ComboInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(store_id);
        dest.writeString(store_name);
        dest.writeString(company_id);
        dest.writeString(logo);
        dest.writeString(address);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeInt(is_model_control);
        // flags is passed through unchanged, so the nested object is written with the same context
        // as the store.
        dest.writeParcelable(combo_info, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Shop> CREATOR = new Creator<Shop>() {
        @Override
        public Shop createFromParcel(Parcel in) {
            return new Shop(in);
        }
        @Override
        public Shop[] newArray(int size) {
            return new Shop[size];
        }
    };

    /**
     * Plan details for the store: ids, type, two member counts, an expiry value and two expiry
     * time strings.
     */
    public static class ComboInfo implements Parcelable {
        public String comboId;
        public String storeId;
        public String storeType;
        public int current_member_num;
        public int supportMemberNum;
        public int isExpire;
        public String comboExpireTime;
        public String latestExpireTime;

        public ComboInfo() {
        }

        /**
         * Reads mirror writeToParcel: three strings, three ints, then two strings.
         */
        protected ComboInfo(Parcel in) {
            comboId = in.readString();
            storeId = in.readString();
            storeType = in.readString();
            current_member_num = in.readInt();
            supportMemberNum = in.readInt();
            isExpire = in.readInt();
            comboExpireTime = in.readString();
            latestExpireTime = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(comboId);
            dest.writeString(storeId);
            dest.writeString(storeType);
            dest.writeInt(current_member_num);
            dest.writeInt(supportMemberNum);
            dest.writeInt(isExpire);
            dest.writeString(comboExpireTime);
            dest.writeString(latestExpireTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * readParcelable in Shop's Parcel constructor depends on this field, which Android looks
         * up by the name CREATOR when rebuilding combo_info.
         */
        public static final Creator<ComboInfo> CREATOR = new Creator<ComboInfo>() {
            @Override
            public ComboInfo createFromParcel(Parcel in) {
                return new ComboInfo(in);
            }
            @Override
            public ComboInfo[] newArray(int size) {
                return new ComboInfo[size];
            }
        };
    }
}
