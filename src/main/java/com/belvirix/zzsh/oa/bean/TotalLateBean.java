/*
 * Wraps a list of TotalLateInfoBean so it can travel in an Android Parcel. The whole list is
 * written as one typed list and rebuilt through the element type's own CREATOR.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.othershe.calendarview.bean.TotalLateInfoBean;

import java.util.List;

public class TotalLateBean implements Parcelable {

    
    private List<TotalLateInfoBean> late_list;

    public List<TotalLateInfoBean> getLate_list() {
        return late_list;
    }

    public void setLate_list(List<TotalLateInfoBean> late_list) {
        this.late_list = late_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker that createTypedArrayList turns back into null, so a
        // null late_list comes back null while an empty list comes back empty.
        dest.writeTypedList(this.late_list);
    }

    public TotalLateBean() {
    }

    /**
     * Must read exactly what writeToParcel wrote; changing one side without the other corrupts
     * every later read from the same Parcel.
     */
    protected TotalLateBean(Parcel in) {
        this.late_list = in.createTypedArrayList(TotalLateInfoBean.CREATOR);
    }

    public static final Creator<TotalLateBean> CREATOR = new Creator<TotalLateBean>() {
        @Override
        public TotalLateBean createFromParcel(Parcel source) {
            return new TotalLateBean(source);
        }

        @Override
        public TotalLateBean[] newArray(int size) {
            return new TotalLateBean[size];
        }
    };
}
