/*
 * Carries the number of orders in each order state, plus a résumé count, and is Parcelable so it
 * can be passed between components. The order counts are strings as received, while resume_count
 * is an int. A caller feeding MineToolsAdapter's int setters therefore has to convert the order
 * counts first. Writing and reading follow the same seven-field order.
 */
package com.belvirix.zzsh.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的订单各状态未读数
 */
public class MineOrderUnreadBean implements Parcelable {
    public String prepare_pay_count;
    public String prepare_delivery_count;
    public String prepare_sign_count;
    public String prepare_comment_count;
    public String after_sales_count;
    public String my_order_all_count;
    /**
     * The only numeric field, so it is written and read with writeInt and readInt instead of the
     * string methods.
     */
    public int resume_count;

    public MineOrderUnreadBean() {
    }

    /**
     * The field order here must stay identical to the order in writeToParcel.
     */
    protected MineOrderUnreadBean(Parcel in) {
        prepare_pay_count = in.readString();
        prepare_delivery_count = in.readString();
        prepare_sign_count = in.readString();
        prepare_comment_count = in.readString();
        after_sales_count = in.readString();
        my_order_all_count = in.readString();
        resume_count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prepare_pay_count);
        dest.writeString(prepare_delivery_count);
        dest.writeString(prepare_sign_count);
        dest.writeString(prepare_comment_count);
        dest.writeString(after_sales_count);
        dest.writeString(my_order_all_count);
        dest.writeInt(resume_count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<MineOrderUnreadBean> CREATOR = new Creator<MineOrderUnreadBean>() {
        @Override
        public MineOrderUnreadBean createFromParcel(Parcel in) {
            return new MineOrderUnreadBean(in);
        }
        @Override
        public MineOrderUnreadBean[] newArray(int size) {
            return new MineOrderUnreadBean[size];
        }
    };

    public String getPrepare_pay_count() {
        return prepare_pay_count;
    }

    public String getPrepare_delivery_count() {
        return prepare_delivery_count;
    }

    public String getPrepare_sign_count() {
        return prepare_sign_count;
    }

    public String getPrepare_comment_count() {
        return prepare_comment_count;
    }

    public String getAfter_sales_count() {
        return after_sales_count;
    }

    public String getMy_order_all_count() {
        return my_order_all_count;
    }

    public int getResume_count() {
        return resume_count;
    }
}
