/*
 * Parcelable order record with its goods list. CityOrderWaitPayAdapter puts a whole instance into
 * the payment Intent, so a field left out of writeToParcel or the Parcel constructor arrives empty
 * on the other screen.
 */
package com.belvirix.zzsh.city.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class CityOrderBean implements Parcelable {
    public String order_id;
    public String pay_id;
    public String store_id;
    public String store_name;
    public String order_state;
    public double total_pay_amount;
    /**
     * Starts empty for new instances; the Parcel constructor replaces it with the list read back.
     */
    public List<com.belvirix.zzsh.shop.bean.Goods> goods = new ArrayList<>();

    public CityOrderBean() {
    }

    protected CityOrderBean(Parcel in) {
        order_id = in.readString();
        pay_id = in.readString();
        store_id = in.readString();
        store_name = in.readString();
        order_state = in.readString();
        // Read order must match the write order: five strings, a double, then the goods list.
        total_pay_amount = in.readDouble();
        // Returns null when a null list was written, so readers cannot count on the empty default
        // here.
        goods = in.createTypedArrayList(com.belvirix.zzsh.shop.bean.Goods.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order_id);
        dest.writeString(pay_id);
        dest.writeString(store_id);
        dest.writeString(store_name);
        dest.writeString(order_state);
        dest.writeDouble(total_pay_amount);
        dest.writeTypedList(goods);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CityOrderBean> CREATOR = new Creator<CityOrderBean>() {
        @Override
        public CityOrderBean createFromParcel(Parcel in) {
            return new CityOrderBean(in);
        }
        @Override
        public CityOrderBean[] newArray(int size) {
            return new CityOrderBean[size];
        }
    };
}
