/*
 * Carries seven payment request strings through a Parcel. No constructor is declared, so CREATOR
 * uses the implicit public one and assigns the fields directly.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayResult implements Parcelable {
    public String appid;
    public String noncestr;
    public String partnerid;
    public String prepayid;
    public String timestamp;
    public String sign;
    public String notify_url;
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appid);
        dest.writeString(this.noncestr);
        dest.writeString(this.partnerid);
        dest.writeString(this.prepayid);
        dest.writeString(this.timestamp);
        dest.writeString(this.sign);
        dest.writeString(this.notify_url);
    }
    
    /**
     * Building the bean inside CREATOR, not in a Parcel constructor, keeps the read sequence right
     * next to writeToParcel for comparison.
     */
    public static final Creator<PayResult> CREATOR = new Creator<PayResult>() {
        @Override
        public PayResult createFromParcel(Parcel source) {
            // Fields are read in the order writeToParcel wrote them, and a null string written by
            // writeString reads back as null.
            PayResult bean = new PayResult();
            bean.appid = source.readString();
            bean.noncestr = source.readString();
            bean.partnerid = source.readString();
            bean.prepayid = source.readString();
            bean.timestamp = source.readString();
            bean.sign = source.readString();
            bean.notify_url = source.readString();
            return bean;
        }
        
        @Override
        public PayResult[] newArray(int size) {
            return new PayResult[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
}
