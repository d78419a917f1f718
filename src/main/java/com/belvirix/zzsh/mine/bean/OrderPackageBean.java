/*
 * Package order data for payment: order id, package id, amount and pay id, all as strings. It is
 * Parcelable so it can be passed in an Intent. writeToParcel and the Parcel constructor use the
 * same four-field order, and both must change together if fields are added.
 */
package com.belvirix.zzsh.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 套餐订单
 */
public class OrderPackageBean implements Parcelable {
    public String id;
    public String combo_id;
    public String amount;
    public String pay_id;

    public OrderPackageBean() {
    }

    /**
     * Reads id, combo_id, amount and pay_id in the order they are written.
     */
    protected OrderPackageBean(Parcel in) {
        id = in.readString();
        combo_id = in.readString();
        amount = in.readString();
        pay_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(combo_id);
        dest.writeString(amount);
        dest.writeString(pay_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild orders from a Parcel.
     */
    public static final Creator<OrderPackageBean> CREATOR = new Creator<OrderPackageBean>() {
        @Override
        public OrderPackageBean createFromParcel(Parcel in) {
            return new OrderPackageBean(in);
        }
        @Override
        public OrderPackageBean[] newArray(int size) {
            return new OrderPackageBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getCombo_id() {
        return combo_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getPay_id() {
        return pay_id;
    }
}
