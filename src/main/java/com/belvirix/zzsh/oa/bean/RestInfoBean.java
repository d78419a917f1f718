/*
 * Wraps a list of calendar rest entries so the whole list can be passed as one Parcelable; the
 * list is its only state.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.othershe.calendarview.bean.RestBean;

import java.util.List;

public class RestInfoBean implements Parcelable {

    private List<RestBean> detail;

    public List<RestBean> getDetail() {
        return detail;
    }

    public void setDetail(List<RestBean> detail) {
        this.detail = detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.detail);
    }

    public RestInfoBean() {
    }

    protected RestInfoBean(Parcel in) {
        // Rebuilt with RestBean.CREATOR, so RestBean must itself be Parcelable; a null list
        // written by writeTypedList comes back as null, not as an empty list.
        this.detail = in.createTypedArrayList(RestBean.CREATOR);
    }

    public static final Parcelable.Creator<RestInfoBean> CREATOR = new Parcelable.Creator<RestInfoBean>() {
        @Override
        public RestInfoBean createFromParcel(Parcel source) {
            return new RestInfoBean(source);
        }

        @Override
        public RestInfoBean[] newArray(int size) {
            return new RestInfoBean[size];
        }
    };
}
