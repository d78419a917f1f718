/*
 * Bundles the filter options for the nearby screen (regions, store categories and sort rules) and
 * passes them as a Parcelable. Each of the three lists is written behind its own flag byte: 0x00
 * for null, or 0x01 followed by the list. The Parcel constructor reads flags and lists in the same
 * area, store_class, nearby_order_ruler order.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvirix.zzsh.city.bean.Area;
import com.belvirix.zzsh.shop.bean.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :附近筛选条件
 */
public class NearbyDrop implements Parcelable {
    public List<Area> area = new ArrayList<>();//地区
    public List<ShopType> store_class = new ArrayList<>();//店铺分类
    public List<NearbyOrderRule> nearby_order_ruler = new ArrayList<>();//附近排序规则

    /**
     * All three lists start empty rather than null.
     */
    public NearbyDrop() {
    }

    /**
     * Replaces the empty initial lists. A flag of 0x01 creates a fresh list and fills it, and any
     * other flag sets the field to null. An empty list comes back empty, not null, because it was
     * written with flag 0x01.
     */
    protected NearbyDrop(Parcel in) {
        if (in.readByte() == 0x01) {
            area = new ArrayList();
            in.readList(area, Comment.class.getClassLoader());
        } else {
            area = null;
        }
        if (in.readByte() == 0x01) {
            store_class = new ArrayList();
            in.readList(store_class, Comment.class.getClassLoader());
        } else {
            store_class = null;
        }
        if (in.readByte() == 0x01) {
            nearby_order_ruler = new ArrayList();
            in.readList(nearby_order_ruler, Comment.class.getClassLoader());
        } else {
            nearby_order_ruler = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is sent as a lone 0x00 byte, so the reader restores null instead of reading
        // list data that is not there.
        if (area == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(area);
        }
        if (store_class == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(store_class);
        }
        if (nearby_order_ruler == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(nearby_order_ruler);
        }
    }

    public static final Creator<NearbyDrop> CREATOR = new Creator<NearbyDrop>() {
        @Override
        public NearbyDrop createFromParcel(Parcel in) {
            return new NearbyDrop(in);
        }

        @Override
        public NearbyDrop[] newArray(int size) {
            return new NearbyDrop[size];
        }
    };
}
