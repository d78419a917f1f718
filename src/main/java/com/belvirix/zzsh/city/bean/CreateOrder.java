/*
 * Parcelable payment record: a pay id, a total kept as text, and the per-store orders, each
 * written through StoreOrderList.CREATOR.
 */
package com.belvirix.zzsh.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 待支付的订单
 */
public class CreateOrder implements Parcelable {
    public String pay_id;
    /**
     * A string here, unlike the double in CityOrderBean; no parsing is done in this class.
     */
    public String total_pay_amount;
    public List<StoreOrderList> store_order_list = new ArrayList<>();

    public CreateOrder() {
    }

    protected CreateOrder(Parcel in) {
        pay_id = in.readString();
        total_pay_amount = in.readString();
        // Fills the list made by the field initializer in place instead of replacing it, which is
        // why that list must exist before this line.
        in.readTypedList(store_order_list, StoreOrderList.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pay_id);
        dest.writeString(total_pay_amount);
        dest.writeTypedList(store_order_list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreateOrder> CREATOR = new Creator<CreateOrder>() {
        @Override
        public CreateOrder createFromParcel(Parcel in) {
            return new CreateOrder(in);
        }

        @Override
        public CreateOrder[] newArray(int size) {
            return new CreateOrder[size];
        }
    };
}
