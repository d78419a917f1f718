/*
 * Goods record with string fields, an int goods_num that the pay page shows as "x" plus the
 * number, and a checked flag. It can travel either as a Parcelable or as a Serializable.
 */
package com.belvirix.zzsh.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * 商品
 */
public class Goods implements Parcelable, Serializable {
    public String goods_id;
    public String goods_name;
    public String goods_pic;
    public String goods_price;
    public String salenum;
    public int goods_num;
    /**
     * Not written to the parcel, so an unparceled copy starts false, while Java serialization
     * keeps it.
     */
    public boolean checked;

    public Goods() {
    }

    /**
     * Read order must match writeToParcel: five strings, then goods_num.
     */
    protected Goods(Parcel in) {
        goods_id = in.readString();
        goods_name = in.readString();
        goods_pic = in.readString();
        goods_price = in.readString();
        salenum = in.readString();
        goods_num = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goods_id);
        dest.writeString(goods_name);
        dest.writeString(goods_pic);
        dest.writeString(goods_price);
        dest.writeString(salenum);
        dest.writeInt(goods_num);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Goods> CREATOR = new Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel in) {
            return new Goods(in);
        }
        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };
}
