/*
 * Holds the purchased plan record nested inside a store detail; Gson fills it from JSON and it
 * travels inside the parent's Parcel. Its ten String fields are written and read in one matching
 * order. The parent reaches them through writeParcelable and readParcelable.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CompanyManagerDetailComboBean implements Parcelable {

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

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The field order here must mirror the Parcel constructor exactly, because values are matched
	 * by position only.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(storeType);
		dest.writeString(storeId);
		dest.writeString(buyComboId);
		dest.writeString(comboType);
		dest.writeString(comboId);
		dest.writeString(comboExpireTime);
		dest.writeString(description);
		dest.writeString(addTime);
		dest.writeString(comboStartTime);
	}

	/**
	 * Needed by Gson and by the parent's field initialiser, which builds an empty instance.
	 */
	public CompanyManagerDetailComboBean() {
	}

	protected CompanyManagerDetailComboBean(Parcel in) {
		id = in.readString();
		storeType = in.readString();
		storeId = in.readString();
		buyComboId = in.readString();
		comboType = in.readString();
		comboId = in.readString();
		comboExpireTime = in.readString();
		description = in.readString();
		addTime = in.readString();
		comboStartTime = in.readString();
	}

	public static final Creator<CompanyManagerDetailComboBean> CREATOR = new Creator<CompanyManagerDetailComboBean>() {
		@Override
		public CompanyManagerDetailComboBean createFromParcel(Parcel in) {
			return new CompanyManagerDetailComboBean(in);
		}

		@Override
		public CompanyManagerDetailComboBean[] newArray(int size) {
			return new CompanyManagerDetailComboBean[size];
		}
	};
}
