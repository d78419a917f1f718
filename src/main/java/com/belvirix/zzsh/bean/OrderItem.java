/*
 * Parcels one ordered goods line: id, number, name, price, count and image, written and read in
 * exactly that order.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderItem implements Parcelable {
    public String goodsid;
    public String goodsnum;
    public String name;
    public double price;
    public String image;
    public int count;
    /**
     * Not part of the parcel, so an instance rebuilt through CREATOR keeps this initializer value
     * of 5 whatever the sender held.
     */
    public int average = 5;

    public OrderItem() {
    }

    protected OrderItem(Parcel in) {
        goodsid = in.readString();
        goodsnum = in.readString();
        name = in.readString();
        // price travels as a double and count as an int, so each read call must match its write in
        // type as well as in position.
        price = in.readDouble();
        count = in.readInt();
        image = in.readString();
    }

    public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel in) {
            return new OrderItem(in);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsid);
        dest.writeString(goodsnum);
        dest.writeString(name);
        dest.writeDouble(price);
        dest.writeInt(count);
        dest.writeString(image);
    }
}
