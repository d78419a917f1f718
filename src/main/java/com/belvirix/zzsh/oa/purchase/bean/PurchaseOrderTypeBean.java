/*
 * Purchase order category as a plain data holder with three string fields that can travel between
 * Android components as a Parcelable; the parcel constructor reads the fields in the same order
 * that writeToParcel writes them.
 */
package com.belvirix.zzsh.oa.purchase.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A purchase order category.
 */
public class PurchaseOrderTypeBean implements Parcelable {
    private String id;
    private String category_name;
    private String sort;

    public PurchaseOrderTypeBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Returns only the category name, so anything that renders the bean through toString, such as
     * an ArrayAdapter, shows the name; a null name gives null.
     */
    @Override
    public String toString() {
        return category_name;
    }

    /**
     * Reads id, category_name, then sort, matching writeToParcel exactly; reordering either side
     * swaps field values.
     */
    protected PurchaseOrderTypeBean(Parcel in) {
        id = in.readString();
        category_name = in.readString();
        sort = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(category_name);
        dest.writeString(sort);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PurchaseOrderTypeBean> CREATOR = new Creator<PurchaseOrderTypeBean>() {
        @Override
        public PurchaseOrderTypeBean createFromParcel(Parcel in) {
            return new PurchaseOrderTypeBean(in);
        }

        @Override
        public PurchaseOrderTypeBean[] newArray(int size) {
            return new PurchaseOrderTypeBean[size];
        }
    };
}
