/*
 * Parcelable holder for the four string fields of a complaint, written and read back in one fixed
 * order.
 */
package com.belvirix.zzsh.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 投诉数据(id: 被投诉对象, s_type: 1 用户 4 公司 6 帖子, type: 投诉类型)
 */
public class ComplainBean implements Parcelable {
    public String id;
    public String s_type;
    public String type;
    public String complain_type;

    public ComplainBean() {
    }

    /**
     * Mirrors writeToParcel exactly; since every field is a string, a mismatch would not fail, it
     * would quietly move values into the wrong fields.
     */
    protected ComplainBean(Parcel in) {
        id = in.readString();
        s_type = in.readString();
        type = in.readString();
        complain_type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(s_type);
        dest.writeString(type);
        dest.writeString(complain_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ComplainBean> CREATOR = new Creator<ComplainBean>() {
        @Override
        public ComplainBean createFromParcel(Parcel in) {
            return new ComplainBean(in);
        }
        @Override
        public ComplainBean[] newArray(int size) {
            return new ComplainBean[size];
        }
    };
}
