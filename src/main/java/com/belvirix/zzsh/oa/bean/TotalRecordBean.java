/*
 * Parcelable holder for a list of TotalRecordInfoBean, flattened with writeTypedList and rebuilt
 * with the element's CREATOR when Android unparcels it.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TotalRecordBean implements Parcelable {

    
    private List<TotalRecordInfoBean> total_list;

    public List<TotalRecordInfoBean> getTotal_list() {
        return total_list;
    }

    public void setTotal_list(List<TotalRecordInfoBean> total_list) {
        this.total_list = total_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null and empty stay distinct: a null total_list returns as null, and an empty one
        // returns as an empty ArrayList.
        dest.writeTypedList(this.total_list);
    }

    public TotalRecordBean() {
    }

    protected TotalRecordBean(Parcel in) {
        // Reads in the same single step that writeToParcel writes, so the two must always change
        // together.
        this.total_list = in.createTypedArrayList(TotalRecordInfoBean.CREATOR);
    }

    public static final Creator<TotalRecordBean> CREATOR = new Creator<TotalRecordBean>() {
        @Override
        public TotalRecordBean createFromParcel(Parcel source) {
            return new TotalRecordBean(source);
        }

        @Override
        public TotalRecordBean[] newArray(int size) {
            return new TotalRecordBean[size];
        }
    };
}
