/*
 * Carries one switchable organization entry through intents: ids for each kind of organization,
 * display fields, coordinates kept as strings, int counters, a checked flag and an optional nested
 * ComboInfo. Because a Parcel has no field names, the parcel constructor and writeToParcel must
 * list the fields in the same order with matching read and write types; a mismatch shifts every
 * later field. ChoiceOpenShareAdapter reads the logo, name and isChecked fields.
 */
package com.belvirix.zzsh.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的公司/店铺/组织/新闻台/家(工作台切换用)
 */
public class MyShopsBean implements Parcelable {
    public String id;
    public int type;
    public String storeId;
    public String companyId;
    public String news_id;
    public String news_name;
    public String name;
    public String logo;
    public String address;
    public String store_type;
    public String join_type;
    public String status;
    public String memberId;
    public String originator;
    public String latitude;
    public String longitude;
    public String pic_url;
    public int unread;
    public int isDone;
    public int isNew;
    /**
     * Parceled as one byte, 1 for true and 0 for false.
     */
    public boolean isChecked;
    /**
     * May be null; writeParcelable and readParcelable carry the null through.
     */
    public ComboInfo comboInfo;

    public MyShopsBean() {
    }

    protected MyShopsBean(Parcel in) {
        id = in.readString();
        type = in.readInt();
        storeId = in.readString();
        companyId = in.readString();
        news_id = in.readString();
        news_name = in.readString();
        name = in.readString();
        logo = in.readString();
        address = in.readString();
        store_type = in.readString();
        join_type = in.readString();
        status = in.readString();
        memberId = in.readString();
        originator = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        pic_url = in.readString();
        unread = in.readInt();
        isDone = in.readInt();
        isNew = in.readInt();
        // Any nonzero byte reads as true.
        isChecked = in.readByte() != 0;
        // ComboInfo's class loader is passed so the nested type can be found while reading.
        comboInfo = in.readParcelable(ComboInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(storeId);
        dest.writeString(companyId);
        dest.writeString(news_id);
        dest.writeString(news_name);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(address);
        dest.writeString(store_type);
        dest.writeString(join_type);
        dest.writeString(status);
        dest.writeString(memberId);
        dest.writeString(originator);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(pic_url);
        dest.writeInt(unread);
        dest.writeInt(isDone);
        dest.writeInt(isNew);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        // Passes the same flags down to the nested parcelable.
        dest.writeParcelable(comboInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds entries through this CREATOR; newArray only allocates an empty array.
     */
    public static final Creator<MyShopsBean> CREATOR = new Creator<MyShopsBean>() {
        @Override
        public MyShopsBean createFromParcel(Parcel in) {
            return new MyShopsBean(in);
        }
        @Override
        public MyShopsBean[] newArray(int size) {
            return new MyShopsBean[size];
        }
    };

    /**
     * Nested combo record parceled under the same order rule: two strings, the int isExpire, then
     * a string.
     */
    public static class ComboInfo implements Parcelable {
        public String comboId;
        public String comboName;
        public int isExpire;
        public String latestExpireTime;

        public ComboInfo() {
        }

        /**
         * Read order must match writeToParcel below.
         */
        protected ComboInfo(Parcel in) {
            comboId = in.readString();
            comboName = in.readString();
            isExpire = in.readInt();
            latestExpireTime = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(comboId);
            dest.writeString(comboName);
            dest.writeInt(isExpire);
            dest.writeString(latestExpireTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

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
