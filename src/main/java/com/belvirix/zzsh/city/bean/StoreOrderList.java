/*
 * Parcelable group of goods from one store inside an order, with the store's id, name and total
 * pay amount; the three strings go first and the goods list last, in the same order on write and
 * on read.
 */
package com.belvirix.zzsh.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单中一个店铺的商品
 */
public class StoreOrderList implements Parcelable {
    public String store_id;
    public String store_name;
    public String total_pay_amount;
    /**
     * Initialized eagerly because the Parcel constructor fills this list in place with
     * readTypedList.
     */
    public List<com.belvirix.zzsh.shop.bean.Goods> goods_list = new ArrayList<>();

    public StoreOrderList() {
    }

    protected StoreOrderList(Parcel in) {
        store_id = in.readString();
        store_name = in.readString();
        total_pay_amount = in.readString();
        // Relies on Goods.CREATOR matching how each Goods writes itself through writeTypedList.
        in.readTypedList(goods_list, com.belvirix.zzsh.shop.bean.Goods.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(store_id);
        dest.writeString(store_name);
        dest.writeString(total_pay_amount);
        dest.writeTypedList(goods_list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StoreOrderList> CREATOR = new Creator<StoreOrderList>() {
        @Override
        public StoreOrderList createFromParcel(Parcel in) {
            return new StoreOrderList(in);
        }

        @Override
        public StoreOrderList[] newArray(int size) {
            return new StoreOrderList[size];
        }
    };
}
