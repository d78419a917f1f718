/*
 * Holds one store's detail record as Gson maps it from snake_case JSON keys, and lets it move
 * between Android components as a Parcelable. Every field is a raw String except status, which is
 * an int, so callers must parse numbers, flags and coordinates themselves. writeToParcel and the
 * Parcel constructor walk the fields in one fixed order. The nested CompanyManagerDetailComboBean
 * is written and read at the same slot in that order, so the bytes stay in step. Android uses
 * CREATOR to rebuild instances on the receiving side.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CompanyManagerDetailBean implements Parcelable {

	@SerializedName("store_id")
	public String storeId;
	@SerializedName("company_id")
	public String companyId;
	@SerializedName("store_type")
	public String storeType;
	@SerializedName("member_id")
	public String memberId;
	@SerializedName("class_id")
	public String classId;
	@SerializedName("store_name")
	public String storeName;
	@SerializedName("store_click")
	public String storeClick;
	@SerializedName("level")
	public String level;
	@SerializedName("comment_count")
	public String commentCount;
	@SerializedName("person_consume")
	public String personConsume;
	@SerializedName("telephone")
	public String telephone;
	@SerializedName("city_id")
	public String cityId;
	@SerializedName("area_id")
	public String areaId;
	@SerializedName("mall_id")
	public String mallId;
	/**
	 * Longitude and latitude arrive as text. Parse them to double before any distance or map use,
	 * because nothing here checks that they hold numbers.
	 */
	@SerializedName("longitude")
	public String longitude;
	@SerializedName("latitude")
	public String latitude;
	@SerializedName("address")
	public String address;
	@SerializedName("description")
	public String description;
	@SerializedName("logo_y")
	public String logoY;
	@SerializedName("logo_x")
	public String logoX;
	@SerializedName("logo")
	public String logo;
	@SerializedName("business_hour")
	public String businessHour;
	@SerializedName("add_time")
	public String addTime;
	@SerializedName("label")
	public String label;
	@SerializedName("store_state")
	public String storeState;
	@SerializedName("close_reason")
	public String closeReason;
	@SerializedName("is_audit")
	public String isAudit;
	@SerializedName("is_appointment")
	public String isAppointment;
	@SerializedName("appointment_pic")
	public String appointmentPic;
	@SerializedName("store_recommend")
	public String storeRecommend;
	@SerializedName("store_score")
	public String storeScore;
	@SerializedName("auth")
	public String auth;
	@SerializedName("vip")
	public String vip;
	@SerializedName("update_time")
	public String updateTime;
	/**
	 * The only non-String field. Gson needs a JSON number here, and the Parcel code uses writeInt
	 * and readInt at this slot, so changing the type means changing both sides.
	 */
	@SerializedName("status")
	public int status;
	@SerializedName("favorites")
	public String favorites;
	@SerializedName("short_address")
	public String shortAddress;
	@SerializedName("viewcount")
	public String viewcount;
	@SerializedName("business_license")
	public String businessLicense;
	@SerializedName("business_license_thumb")
	public String businessLicenseThumb;
	@SerializedName("business_license_x")
	public String businessLicenseX;
	@SerializedName("business_license_y")
	public String businessLicenseY;
	@SerializedName("business_license_thumb_x")
	public String businessLicenseThumbX;
	@SerializedName("business_license_thumb_y")
	public String businessLicenseThumbY;
	@SerializedName("is_bond")
	public String isBond;
	@SerializedName("bond")
	public String bond;
	@SerializedName("moments")
	public String moments;
	@SerializedName("payqr")
	public String payqr;
	@SerializedName("orgnize_id")
	public String orgnizeId;
	@SerializedName("group_status")
	public String groupStatus;
	@SerializedName("create_no")
	public String createNo;
	@SerializedName("service_type")
	public String serviceType;
	@SerializedName("app_name")
	public String appName;
	@SerializedName("from_app")
	public String fromApp;
	@SerializedName("is_car_control")
	public String isCarControl;
	@SerializedName("province")
	public String province;
	@SerializedName("city")
	public String city;
	@SerializedName("citycode")
	public String citycode;
	@SerializedName("adcode")
	public String adcode;
	@SerializedName("station_status")
	public String stationStatus;
	@SerializedName("is_model_control")
	public String isModelControl;
	@SerializedName("create_member_name")
	public String createMemberName;
	@SerializedName("combo_expire_time")
	public String comboExpireTime;

	/**
	 * Starts as an empty combo, so a freshly built bean is not null here. A bean Gson fills from
	 * JSON without a data_combo key also keeps this empty combo. The Parcel constructor overwrites
	 * it with whatever readParcelable returns, which is null if null was written.
	 */
	@SerializedName("data_combo")
	public CompanyManagerDetailComboBean dataCombo = new CompanyManagerDetailComboBean();
	@SerializedName("combo_type")
	public String comboType;
	@SerializedName("work_men")
	public String workMen;// 工位数

	/**
	 * The no-arg constructor lets Gson create instances through a normal constructor, so field
	 * initialisers such as dataCombo run.
	 */
	public CompanyManagerDetailBean() {
	}

	/**
	 * Reads fields strictly in the order writeToParcel wrote them. A Parcel carries no field
	 * names, so adding, removing or reordering a field on only one side shifts every later value
	 * into the wrong field.
	 */
	protected CompanyManagerDetailBean(Parcel in) {
		storeId = in.readString();
		companyId = in.readString();
		storeType = in.readString();
		memberId = in.readString();
		classId = in.readString();
		storeName = in.readString();
		storeClick = in.readString();
		level = in.readString();
		commentCount = in.readString();
		personConsume = in.readString();
		telephone = in.readString();
		cityId = in.readString();
		areaId = in.readString();
		mallId = in.readString();
		longitude = in.readString();
		latitude = in.readString();
		address = in.readString();
		description = in.readString();
		logoY = in.readString();
		logoX = in.readString();
		logo = in.readString();
		businessHour = in.readString();
		addTime = in.readString();
		label = in.readString();
		storeState = in.readString();
		closeReason = in.readString();
		isAudit = in.readString();
		isAppointment = in.readString();
		appointmentPic = in.readString();
		storeRecommend = in.readString();
		storeScore = in.readString();
		auth = in.readString();
		vip = in.readString();
		updateTime = in.readString();
		// readInt must sit exactly here, after updateTime, to match writeInt. Reading this slot as
		// a string would misalign every field after it.
		status = in.readInt();
		favorites = in.readString();
		shortAddress = in.readString();
		viewcount = in.readString();
		businessLicense = in.readString();
		businessLicenseThumb = in.readString();
		businessLicenseX = in.readString();
		businessLicenseY = in.readString();
		businessLicenseThumbX = in.readString();
		businessLicenseThumbY = in.readString();
		isBond = in.readString();
		bond = in.readString();
		moments = in.readString();
		payqr = in.readString();
		orgnizeId = in.readString();
		groupStatus = in.readString();
		createNo = in.readString();
		serviceType = in.readString();
		appName = in.readString();
		fromApp = in.readString();
		isCarControl = in.readString();
		province = in.readString();
		city = in.readString();
		citycode = in.readString();
		adcode = in.readString();
		stationStatus = in.readString();
		isModelControl = in.readString();
		createMemberName = in.readString();
		comboExpireTime = in.readString();
		// Passing the combo's class loader lets Android resolve the nested type while
		// unmarshalling. The combo's own fields are then read by CompanyManagerDetailComboBean's
		// Parcel constructor.
		dataCombo = in.readParcelable(CompanyManagerDetailComboBean.class.getClassLoader());
		comboType = in.readString();
		workMen = in.readString();
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	/**
	 * Writes every field in the same sequence the Parcel constructor reads. Null strings are fine,
	 * since writeString records null and readString gives it back.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(storeId);
		dest.writeString(companyId);
		dest.writeString(storeType);
		dest.writeString(memberId);
		dest.writeString(classId);
		dest.writeString(storeName);
		dest.writeString(storeClick);
		dest.writeString(level);
		dest.writeString(commentCount);
		dest.writeString(personConsume);
		dest.writeString(telephone);
		dest.writeString(cityId);
		dest.writeString(areaId);
		dest.writeString(mallId);
		dest.writeString(longitude);
		dest.writeString(latitude);
		dest.writeString(address);
		dest.writeString(description);
		dest.writeString(logoY);
		dest.writeString(logoX);
		dest.writeString(logo);
		dest.writeString(businessHour);
		dest.writeString(addTime);
		dest.writeString(label);
		dest.writeString(storeState);
		dest.writeString(closeReason);
		dest.writeString(isAudit);
		dest.writeString(isAppointment);
		dest.writeString(appointmentPic);
		dest.writeString(storeRecommend);
		dest.writeString(storeScore);
		dest.writeString(auth);
		dest.writeString(vip);
		dest.writeString(updateTime);
		dest.writeInt(status);
		dest.writeString(favorites);
		dest.writeString(shortAddress);
		dest.writeString(viewcount);
		dest.writeString(businessLicense);
		dest.writeString(businessLicenseThumb);
		dest.writeString(businessLicenseX);
		dest.writeString(businessLicenseY);
		dest.writeString(businessLicenseThumbX);
		dest.writeString(businessLicenseThumbY);
		dest.writeString(isBond);
		dest.writeString(bond);
		dest.writeString(moments);
		dest.writeString(payqr);
		dest.writeString(orgnizeId);
		dest.writeString(groupStatus);
		dest.writeString(createNo);
		dest.writeString(serviceType);
		dest.writeString(appName);
		dest.writeString(fromApp);
		dest.writeString(isCarControl);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(citycode);
		dest.writeString(adcode);
		dest.writeString(stationStatus);
		dest.writeString(isModelControl);
		dest.writeString(createMemberName);
		dest.writeString(comboExpireTime);
		// Delegates to the combo's own writeToParcel and passes flags through. A null dataCombo is
		// recorded as null.
		dest.writeParcelable(dataCombo, flags);
		dest.writeString(comboType);
		dest.writeString(workMen);
	}

	/**
	 * Android looks up this static field by name to rebuild beans from a Parcel. createFromParcel
	 * hands the Parcel to the protected constructor, and newArray sizes arrays for typed
	 * collections.
	 */
	public static final Creator<CompanyManagerDetailBean> CREATOR = new Creator<CompanyManagerDetailBean>() {
		@Override
		public CompanyManagerDetailBean createFromParcel(Parcel in) {
			return new CompanyManagerDetailBean(in);
		}

		@Override
		public CompanyManagerDetailBean[] newArray(int size) {
			return new CompanyManagerDetailBean[size];
		}
	};
}
