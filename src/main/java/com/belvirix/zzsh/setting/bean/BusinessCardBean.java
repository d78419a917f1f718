/*
 * Business-card data that SettingGetBusinessCardDetailBiz parses from its response, and that can
 * be passed between Android components as a Parcelable. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them. A new field must be added at the same position in
 * both methods, or every later field is read from the wrong slot.
 */
package com.belvirix.zzsh.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 名片
 */
public class BusinessCardBean implements Parcelable {
    public String id;
    public String name;
    public String nickname;
    public String avatar;
    public String phone;
    public String email;
    public String edu_background;
    public String company_name;
    public String organize_name;
    public String description;
    public String rc_description;
    public String qrcode;
    public String qr_building_access;
    public int flag;
    /**
     * Nested Parcelable written with writeParcelable, which also records null, so a card without
     * company info survives the round trip.
     */
    public com.belvirix.zzsh.bean.CompanyInfo company_info;

    public BusinessCardBean() {
    }

    /**
     * Reads must mirror writeToParcel: thirteen strings, then flag as an int, then company_info.
     */
    protected BusinessCardBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        phone = in.readString();
        email = in.readString();
        edu_background = in.readString();
        company_name = in.readString();
        organize_name = in.readString();
        description = in.readString();
        rc_description = in.readString();
        qrcode = in.readString();
        qr_building_access = in.readString();
        flag = in.readInt();
        // CompanyInfo's class loader is given so the nested type can be found when it is rebuilt
        // from the parcel.
        company_info = in.readParcelable(com.belvirix.zzsh.bean.CompanyInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(edu_background);
        dest.writeString(company_name);
        dest.writeString(organize_name);
        dest.writeString(description);
        dest.writeString(rc_description);
        dest.writeString(qrcode);
        dest.writeString(qr_building_access);
        dest.writeInt(flag);
        dest.writeParcelable(company_info, flags);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are stored in the parcel.
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances and arrays from a parcel.
     */
    public static final Creator<BusinessCardBean> CREATOR = new Creator<BusinessCardBean>() {
        @Override
        public BusinessCardBean createFromParcel(Parcel in) {
            return new BusinessCardBean(in);
        }
        @Override
        public BusinessCardBean[] newArray(int size) {
            return new BusinessCardBean[size];
        }
    };
}
