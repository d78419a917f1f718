/*
 * Holds one combo record for a store, read from JSON through @SerializedName and passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor work as a pair,
 * writing and reading the same 18 fields in the same order. CREATOR is the entry point Android
 * uses to rebuild instances. isExpire, supportMemberNum, isAdd and current_member_num are ints,
 * and every other field is a String.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShopComboInfoBean implements Parcelable {

    @SerializedName("id")
    public String id;
    @SerializedName("store_type")
    public String storeType;
    @SerializedName("store_id")
    public String storeId;
    @SerializedName("buy_combo_id")
    public String buyComboId;
    @SerializedName("combo_type")
    public String comboType;
    @SerializedName("combo_id")
    public String comboId;
    @SerializedName("combo_expire_time")
    public String comboExpireTime;
    @SerializedName("description")
    public String description;
    @SerializedName("add_time")
    public String addTime;
    @SerializedName("combo_start_time")
    public String comboStartTime;
    @SerializedName("latest_expire_time")
    public String latestExpireTime;
    @SerializedName("combo_name")
    public String comboName;
    @SerializedName("combo_description")
    public String comboDescription;
    /**
     * is_expire and is_add are int flags, and nothing here limits them to 0 or 1.
     */
    @SerializedName("is_expire")
    public int isExpire;
    @SerializedName("support_member_num")
    public int supportMemberNum;
    /**
     * A String while supportMemberNum is an int, so comparing "12" with 10 means parsing this
     * value first.
     */
    @SerializedName("company_member_num")
    public String companyMemberNum;
    @SerializedName("is_add")
    public int isAdd;
    @SerializedName("current_member_num")
    public int current_member_num;

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.storeType);
        dest.writeString(this.storeId);
        dest.writeString(this.buyComboId);
        dest.writeString(this.comboType);
        dest.writeString(this.comboId);
        dest.writeString(this.comboExpireTime);
        dest.writeString(this.description);
        dest.writeString(this.addTime);
        dest.writeString(this.comboStartTime);
        dest.writeString(this.latestExpireTime);
        dest.writeString(this.comboName);
        dest.writeString(this.comboDescription);
        dest.writeInt(this.isExpire);
        dest.writeInt(this.supportMemberNum);
        dest.writeString(this.companyMemberNum);
        dest.writeInt(this.isAdd);
        dest.writeInt(this.current_member_num);
    }

    /**
     * Needed explicitly because declaring the Parcel constructor removes the implicit no-arg
     * constructor that plain new ShopComboInfoBean() calls rely on.
     */
    public ShopComboInfoBean() {
    }

    /**
     * Reads the fields in exactly the sequence writeToParcel writes them; being protected, it is
     * reached from outside the package and subclasses through CREATOR.
     */
    protected ShopComboInfoBean(Parcel in) {
        this.id = in.readString();
        this.storeType = in.readString();
        this.storeId = in.readString();
        this.buyComboId = in.readString();
        this.comboType = in.readString();
        this.comboId = in.readString();
        this.comboExpireTime = in.readString();
        this.description = in.readString();
        this.addTime = in.readString();
        this.comboStartTime = in.readString();
        this.latestExpireTime = in.readString();
        this.comboName = in.readString();
        this.comboDescription = in.readString();
        this.isExpire = in.readInt();
        this.supportMemberNum = in.readInt();
        this.companyMemberNum = in.readString();
        this.isAdd = in.readInt();
        this.current_member_num = in.readInt();
    }

    /**
     * Android looks up this static field by name when unparceling; newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<ShopComboInfoBean> CREATOR = new Parcelable.Creator<ShopComboInfoBean>() {
        @Override
        public ShopComboInfoBean createFromParcel(Parcel source) {
            return new ShopComboInfoBean(source);
        }

        @Override
        public ShopComboInfoBean[] newArray(int size) {
            return new ShopComboInfoBean[size];
        }
    };
}
