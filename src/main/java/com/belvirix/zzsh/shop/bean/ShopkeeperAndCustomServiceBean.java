/*
 * Carries one store-staff entry as four public strings and parcels them so the entry can travel
 * through a Parcel. The read order in the Parcel constructor must match the write order in
 * writeToParcel: member_id, nickname, avatar, type.
 */
package com.belvirix.zzsh.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店长/客服
 */
public class ShopkeeperAndCustomServiceBean implements Parcelable {
    public String member_id;
    public String nickname;
    public String avatar;
    /**
     * Kept as whatever string the server or caller supplies. Nothing here checks its value.
     */
    public String type;

    public ShopkeeperAndCustomServiceBean() {
    }

    protected ShopkeeperAndCustomServiceBean(Parcel in) {
        member_id = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(member_id);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the Parcel constructor
     * above.
     */
    public static final Creator<ShopkeeperAndCustomServiceBean> CREATOR = new Creator<ShopkeeperAndCustomServiceBean>() {
        @Override
        public ShopkeeperAndCustomServiceBean createFromParcel(Parcel in) {
            return new ShopkeeperAndCustomServiceBean(in);
        }
        @Override
        public ShopkeeperAndCustomServiceBean[] newArray(int size) {
            return new ShopkeeperAndCustomServiceBean[size];
        }
    };
}
