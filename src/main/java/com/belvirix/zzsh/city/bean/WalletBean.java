/*
 * Parcelable wallet with a balance string and a BigDecimal cash amount, parsed by
 * GetAccountWalletBiz.
 */
package com.belvirix.zzsh.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 钱包
 */
public class WalletBean implements Parcelable {
    public String balance;
    public java.math.BigDecimal cash;

    public WalletBean() {
    }

    protected WalletBean(Parcel in) {
        balance = in.readString();
        // BigDecimal is not Parcelable, so cash travels through Java serialization; this read must
        // come second, after balance, as it is written.
        cash = (java.math.BigDecimal) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(balance);
        dest.writeSerializable(cash);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WalletBean> CREATOR = new Creator<WalletBean>() {
        @Override
        public WalletBean createFromParcel(Parcel in) {
            return new WalletBean(in);
        }

        @Override
        public WalletBean[] newArray(int size) {
            return new WalletBean[size];
        }
    };
}
